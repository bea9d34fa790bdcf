package io.melbetro.gamification.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.melbetro.gamification.model.Announcement;
import io.melbetro.gamification.model.ProgramDTO;
import io.melbetro.gamification.model.RuleDTO;
import io.melbetro.gamification.service.impl.AnnouncementServiceImpl;
import io.melbetro.gamification.service.impl.ProgramServiceImpl;
import io.melbetro.gamification.service.impl.RuleServiceImpl;

import org.junit.Before;
import org.junit.Test;

/**
 * The "quest" and "quest_announcement" resolvers: each follows its chain up to the campaign, and a
 * broken link anywhere in the chain is no space.
 */
public class QuestSpaceScopeResolversTest {

  private ProgramServiceImpl             programs;

  private RuleServiceImpl                rules;

  private AnnouncementServiceImpl        announcements;

  private RuleSpaceScopeResolver         questResolver;

  private AnnouncementSpaceScopeResolver announcementResolver;

  @Before
  public void setUp() {
    programs = new ProgramServiceImpl();
    rules = new RuleServiceImpl();
    announcements = new AnnouncementServiceImpl();
    questResolver = new RuleSpaceScopeResolver(rules, new ProgramSpaceScopeResolver(programs));
    announcementResolver = new AnnouncementSpaceScopeResolver(announcements, questResolver);
    programs.createProgram(new ProgramDTO(5L, 12L, false, false));
    programs.createProgram(new ProgramDTO(6L, 12L, true, false));
    rules.createRule(new RuleDTO(7L, 5L));
    rules.createRule(new RuleDTO(8L, 6L));
  }

  @Test
  public void questLiesInItsCampaignsSpace() {
    assertEquals("quest", questResolver.getName());
    assertEquals(Long.valueOf(12L), questResolver.spaceOf("7"));
    // Quest 8's campaign is open, so by the campaign's rules it lies in no space.
    assertNull(questResolver.spaceOf("8"));
    // A quest that does not exist.
    assertNull(questResolver.spaceOf("10"));
  }

  @Test
  public void announcementLiesInItsQuestsSpace() {
    announcements.createAnnouncement(announcement(3L, 7L));
    announcements.createAnnouncement(announcement(4L, 10L));
    announcements.createAnnouncement(announcement(5L, null));

    assertEquals("quest_announcement", announcementResolver.getName());
    assertEquals(Long.valueOf(12L), announcementResolver.spaceOf("3"));
    // A missing quest, no quest at all, and a missing announcement.
    assertNull(announcementResolver.spaceOf("4"));
    assertNull(announcementResolver.spaceOf("5"));
    assertNull(announcementResolver.spaceOf("6"));
  }

  private static Announcement announcement(long id, Long questId) {
    Announcement announcement = new Announcement();
    announcement.setId(id);
    announcement.setChallengeId(questId);
    return announcement;
  }

}
