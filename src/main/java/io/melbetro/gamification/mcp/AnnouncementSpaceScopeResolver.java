/*
 * Maps an announcement id to a space through its quest: the announcement is looked up and its
 * quest id goes to the quest resolver, which goes on to the campaign. A missing announcement, or
 * one with no quest, gives null.
 */
package io.melbetro.gamification.mcp;

import io.melbetro.gamification.model.Announcement;
import io.melbetro.gamification.service.AnnouncementService;

import org.springframework.stereotype.Component;

/**
 * The "quest_announcement" resolver: an announcement lies in the space of its quest.
 */
@Component
public class AnnouncementSpaceScopeResolver extends AbstractSpaceScopeResolver {

  private final AnnouncementService    announcementService;

  private final RuleSpaceScopeResolver ruleResolver;

  public AnnouncementSpaceScopeResolver(AnnouncementService announcementService, RuleSpaceScopeResolver ruleResolver) {
    this.announcementService = announcementService;
    this.ruleResolver = ruleResolver;
  }

  @Override
  public String getName() {
    return "quest_announcement";
  }

  @Override
  protected Long spaceOf(long id) {
    Announcement announcement = announcementService.getAnnouncementById(id);
    // The Long argument is unboxed, which picks the quest resolver's protected spaceOf(long),
    // reachable from this package. The null test keeps that unboxing from throwing.
    return announcement == null || announcement.getChallengeId() == null ? null
                                                                         : ruleResolver.spaceOf(announcement.getChallengeId());
  }

}
