// Stands in for the MCP server's class of the same name: only what this project calls.
package io.melbetro.mcp.server.service;

import io.melbetro.mcp.server.constant.Origin;
import io.melbetro.mcp.server.model.ActingIdentity;
import io.melbetro.mcp.server.model.SimpleToolDefinition;
import io.melbetro.mcp.server.model.SpaceScopeDeclaration;
import io.melbetro.mcp.server.model.SpaceScopeRefusedException;
import io.melbetro.mcp.server.plugin.SpaceScopeResolver;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.ObjectProvider;

import tools.jackson.core.JacksonException;
import tools.jackson.databind.JsonNode;
import tools.jackson.databind.json.JsonMapper;
import tools.jackson.databind.node.ObjectNode;

/**
 * Keeps a tool call of an agent acting under a space-scoped token inside that space, by the
 * tool's space_scope declaration.
 */
public class McpToolSpaceScopeService {

  private static final JsonMapper                  MAPPER = JsonMapper.builder().build();

  private final ObjectProvider<SpaceScopeResolver> resolvers;

  public McpToolSpaceScopeService(ObjectProvider<SpaceScopeResolver> resolvers) {
    this.resolvers = resolvers;
  }

  public static boolean isReadTool(SimpleToolDefinition tool) {
    return tool.getAnnotations() != null && Boolean.TRUE.equals(tool.getAnnotations().get("readOnlyHint"));
  }

  /**
   * @return the input to pass on to the tool: unchanged, or with the token's space filled in
   * @throws SpaceScopeRefusedException when the call would leave the token's space
   */
  public String enforce(String name, SimpleToolDefinition tool, String input, ActingIdentity identity) {
    Long space = identity.getSpaceId();
    if (space == null) {
      return input;
    }
    SpaceScopeDeclaration scope = tool == null ? null : tool.getSpaceScope();
    boolean write = tool != null && !isReadTool(tool);
    if (scope == null || !scope.isWellFormedFor(write)) {
      throw refused(name, "declares no valid space scope");
    }
    if (write && identity.getOrigin() != Origin.PROPOSAL) {
      throw refused(name, "is a write, allowed only on an accepted proposal");
    }
    ObjectNode arguments = arguments(name, input);
    Set<String> accepted = new HashSet<>();
    accepted.add(scope.getSpaceArg());
    accepted.add(scope.getObjectArg());
    if (scope.getAllowedArgs() != null) {
      accepted.addAll(scope.getAllowedArgs());
    }
    for (String argument : arguments.propertyNames()) {
      boolean falseOnly = scope.getFalseOnlyArgs() != null && scope.getFalseOnlyArgs().contains(argument);
      if (falseOnly ? !arguments.get(argument).isBoolean() || arguments.get(argument).asBoolean()
                    : !accepted.contains(argument)) {
        throw refused(name, "does not accept the argument " + argument + " under a space scope");
      }
    }
    if (scope.isSpaceKind()) {
      JsonNode value = arguments.get(scope.getSpaceArg());
      if (value == null && scope.isUseScopeWhenAbsent()) {
        return MAPPER.writeValueAsString(arguments.put(scope.getSpaceArg(), space));
      }
      if (value == null || !value.asString().equals(space.toString())) {
        throw refused(name, "names no space or another space than the token's");
      }
    } else if (scope.isObjectKind()) {
      JsonNode value = arguments.get(scope.getObjectArg());
      SpaceScopeResolver resolver = resolvers.orderedStream()
                                             .filter(r -> scope.getResolver().equals(r.getName()))
                                             .findFirst()
                                             .orElseThrow(() -> refused(name, "has no resolver " + scope.getResolver()));
      if (value == null || !space.equals(resolver.spaceOf(value.asString()))) {
        throw refused(name, "reaches no object in the token's space through " + scope.getObjectArg());
      }
    }
    return input;
  }

  private static ObjectNode arguments(String name, String input) {
    try {
      JsonNode node = MAPPER.readTree(input);
      if (node instanceof ObjectNode) {
        return (ObjectNode) node;
      }
    } catch (JacksonException e) {
      // refused below
    }
    throw refused(name, "takes a JSON object as its input");
  }

  private static SpaceScopeRefusedException refused(String name, String why) {
    return new SpaceScopeRefusedException("Tool " + name + " " + why);
  }
}
