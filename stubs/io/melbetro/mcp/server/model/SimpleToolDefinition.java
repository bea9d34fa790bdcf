// Stands in for the MCP server's class of the same name: only what this project calls.
package io.melbetro.mcp.server.model;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * One tool of a definitions file; inputSchema is kept as its JSON text.
 */
@Getter
@ToString
@AllArgsConstructor
public class SimpleToolDefinition {

  private String                name;

  private String                description;

  private String                inputSchema;

  private Map<String, Object>   annotations;

  private SpaceScopeDeclaration spaceScope;
}
