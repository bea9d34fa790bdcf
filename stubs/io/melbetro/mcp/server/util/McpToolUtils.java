// Stands in for the MCP server's class of the same name: only what this project calls.
package io.melbetro.mcp.server.util;

import io.melbetro.mcp.server.model.SimpleToolDefinition;
import io.melbetro.mcp.server.model.SpaceScopeDeclaration;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tools.jackson.core.type.TypeReference;
import tools.jackson.databind.DeserializationFeature;
import tools.jackson.databind.JsonNode;
import tools.jackson.databind.PropertyNamingStrategies;
import tools.jackson.databind.json.JsonMapper;

public class McpToolUtils {

  private static final JsonMapper MAPPER = JsonMapper.builder()
                                                     .propertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                                                     .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                                                     .build();

  private McpToolUtils() {
  }

  /**
   * Reads a definitions file, {"tools": [...]}; a tool without space_scope gets a null spaceScope.
   */
  public static List<SimpleToolDefinition> parseToolDefinitions(URL url) {
    JsonNode root;
    try (InputStream in = url.openStream()) {
      root = MAPPER.readTree(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    List<SimpleToolDefinition> tools = new ArrayList<>();
    for (JsonNode tool : root.path("tools")) {
      JsonNode scope = tool.get("space_scope");
      tools.add(new SimpleToolDefinition(tool.path("name").asString(),
                                         tool.path("description").asString(),
                                         tool.path("inputSchema").toString(),
                                         MAPPER.convertValue(tool.path("annotations"), new TypeReference<Map<String, Object>>() {
                                         }),
                                         scope == null ? null : MAPPER.treeToValue(scope, SpaceScopeDeclaration.class)));
    }
    return tools;
  }
}
