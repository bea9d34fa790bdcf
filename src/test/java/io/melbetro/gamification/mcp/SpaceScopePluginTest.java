/*
 * Builds the Spring context over the gamification package and seeds its in-memory stores with
 * campaign 1 in space 12, quest 2 of that campaign and announcement 3 of that quest. It then runs
 * three shipped tools through the space-scope service, which finds the registered resolvers by
 * name. Each call must pass with its input unchanged under a space-12 token and be refused under a
 * space-13 token.
 */
package io.melbetro.gamification.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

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

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The plug-in as the server joins it: the registered resolvers answer the shipped declarations.
 */
public class SpaceScopePluginTest {

  @Test
  public void registeredResolversKeepCallsInTheirSpace() {
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("io.melbetro.gamification")) {
      context.getBean(ProgramService.class).createProgram(new ProgramDTO(1L, 12L, false, false));
      context.getBean(RuleService.class).createRule(new RuleDTO(2L, 1L));
      Announcement announcement = new Announcement();
      announcement.setId(3L);
      announcement.setChallengeId(2L);
      context.getBean(AnnouncementService.class).createAnnouncement(announcement);
      McpToolSpaceScopeService service = new McpToolSpaceScopeService(context.getBeanProvider(SpaceScopeResolver.class));
      // Collectors.toMap throws IllegalStateException if two tools share a name. A tool missing
      // from the file yields null from shipped.get.
      Map<String, SimpleToolDefinition> shipped = McpToolUtils.parseToolDefinitions(getClass().getResource("/ai-tool-definitions.json"))
                                                              .stream()
                                                              .collect(Collectors.toMap(SimpleToolDefinition::getName, t -> t));
      ActingIdentity inSpace = ActingIdentity.agent("agent", "GAMIF_ASSISTANT", Origin.PROPOSAL, 12L);
      // The two identities differ only in space id, so the pass under 12 and the refusal under 13
      // come down to the space alone.
      ActingIdentity elsewhere = ActingIdentity.agent("agent", "GAMIF_ASSISTANT", Origin.PROPOSAL, 13L);

      // Each pair is a tool name and a JSON input carrying the id of one of the seeded objects.
      for (String[] call : new String[][] { { "get_campaign", "{\"campaign_id\":1}" }, { "get_quest", "{\"quest_id\":2}" },
          { "cancel_quest_announcement", "{\"announcement_id\":3}" } }) {
        SimpleToolDefinition tool = shipped.get(call[0]);
        // The tool name is the failure message, and the expected value is the input itself,
        // returned untouched.
        assertEquals(call[0], call[1], service.enforce(call[0], tool, call[1], inSpace));
        assertThrows(call[0], SpaceScopeRefusedException.class, () -> service.enforce(call[0], tool, call[1], elsewhere));
      }
    }
  }

}
