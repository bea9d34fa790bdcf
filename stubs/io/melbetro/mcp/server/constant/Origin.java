// Stands in for the MCP server's class of the same name: only what this project calls.
package io.melbetro.mcp.server.constant;

/**
 * How an agent came to act: on a mention, or on a proposal that a person accepted.
 */
public enum Origin {
  MENTION, PROPOSAL
}
