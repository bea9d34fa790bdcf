// Stands in for the MCP server's interface of the same name: only what this project calls.
package io.melbetro.mcp.server.plugin;

/**
 * Tells in which space an object lies; a plug-in registers one per kind of object, under the name
 * that the tools' space_scope declarations give as their resolver.
 */
public interface SpaceScopeResolver {

  String getName();

  /**
   * @return the space of the object with this id, or null when it lies in no space or is unknown
   */
  Long spaceOf(String id);
}
