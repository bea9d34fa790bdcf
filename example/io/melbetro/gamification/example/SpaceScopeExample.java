// Example: does the MCP server's part for one tool call of an agent, over a small world that
// stands for the platform's data. It is no part of the plug-in.
package io.melbetro.gamification.example;

import io.melbetro.gamification.model.Announcement;
import io.melbetro.gamification.model.ProgramDTO;
import io.melbetro.gamification.model.RuleDTO;
import io.melbetro.gamification.service.AnnouncementService;
import io.melbetro.gamification.service.ProgramService;
import io.melbetro.gamification.service.RuleService;
import io.melbetro.mcp.server.constant.Origin;
import io.melbetro.mcp.server.model.ActingIdentity;
import io.melbetro.mcp.server.model.SimpleToolDefinition;
import io.melbetro.mcp.server.model.SpaceScopeRefusedException;
import io.melbetro.mcp.server.plugin.SpaceScopeResolver;
import io.melbetro.mcp.server.service.McpToolSpaceScopeService;
import io.melbetro.mcp.server.util.McpToolUtils;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Usage: SPACE_ID MENTION|PROPOSAL TOOL_NAME ARGUMENTS_JSON. The world: campaign 1 in space 12,
 * quest 2 of campaign 1, announcement 3 of quest 2.
 */
public class SpaceScopeExample {

  /**
   * Expects four arguments in this order: space id, origin name, tool name and the JSON input.
   */
  public static void main(String[] args) {
    // Scanning io.melbetro.gamification registers the in-memory services and the resolver
    // components. The try block closes the context at the end.
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("io.melbetro.gamification")) {
      // Campaign 1 is in space 12 and neither open nor deleted, so the campaign resolver answers
      // 12 for it.
      context.getBean(ProgramService.class).createProgram(new ProgramDTO(1L, 12L, false, false));
      // Quest 2 points at campaign 1, and announcement 3 below points at quest 2, so both resolve
      // to space 12 as well.
      context.getBean(RuleService.class).createRule(new RuleDTO(2L, 1L));
      Announcement announcement = new Announcement();
      announcement.setId(3L);
      announcement.setChallengeId(2L);
      context.getBean(AnnouncementService.class).createAnnouncement(announcement);

      // The service takes the context's provider of resolvers and picks among them by getName.
      McpToolSpaceScopeService service = new McpToolSpaceScopeService(context.getBeanProvider(SpaceScopeResolver.class));
      // The definitions are read from the classpath. A tool name not in the file leaves tool null,
      // and it is passed on as is.
      SimpleToolDefinition tool = McpToolUtils.parseToolDefinitions(SpaceScopeExample.class.getResource("/ai-tool-definitions.json"))
                                              .stream()
                                              .filter(t -> t.getName().equals(args[2]))
                                              .findFirst()
                                              .orElse(null);
      // Origin.valueOf throws IllegalArgumentException for an unknown name, and Long.valueOf
      // throws NumberFormatException for a space id that is not a number.
      ActingIdentity identity = ActingIdentity.agent("example-agent", "GAMIF_ASSISTANT", Origin.valueOf(args[1]), Long.valueOf(args[0]));
      try {
        // Prints the input that enforce hands back. Only a refusal is caught below; any other
        // exception ends the run.
        System.out.println("Passed on: " + service.enforce(args[2], tool, args[3], identity));
      } catch (SpaceScopeRefusedException e) {
        System.out.println("Refused: " + e.getMessage());
      }
    }
  }

}
