// Stands in for the MCP server's class of the same name: only what this project calls.
package io.melbetro.mcp.server.model;

import io.melbetro.mcp.server.constant.Origin;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Who acts on a tool call. A space id puts the call under that space's scope; null means none.
 */
@Getter
@ToString
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class ActingIdentity {

  private String agentId;

  private String agentType;

  private Origin origin;

  private Long   spaceId;

  public static ActingIdentity agent(String agentId, String agentType, Origin origin, Long spaceId) {
    return new ActingIdentity(agentId, agentType, origin, spaceId);
  }
}
