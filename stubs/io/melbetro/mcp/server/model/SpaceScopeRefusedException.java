// Stands in for the MCP server's class of the same name: only what this project calls.
package io.melbetro.mcp.server.model;

/**
 * A tool call refused because it would reach outside the space of the acting token.
 */
public class SpaceScopeRefusedException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public SpaceScopeRefusedException(String message) {
    super(message);
  }
}
