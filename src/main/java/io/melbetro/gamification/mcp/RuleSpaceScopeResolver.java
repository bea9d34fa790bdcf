/*
 * Maps a quest id to a space by looking the quest up and handing its campaign id to the campaign
 * resolver. An unknown quest gives null, and so does a quest whose campaign is open, deleted or of
 * space 0.
 */
package io.melbetro.gamification.mcp;

import io.melbetro.gamification.model.RuleDTO;
import io.melbetro.gamification.service.RuleService;

import org.springframework.stereotype.Component;

/**
 * The "quest" resolver: a quest lies in the space of its campaign, by the campaign resolver.
 */
@Component
public class RuleSpaceScopeResolver extends AbstractSpaceScopeResolver {

  private final RuleService               ruleService;

  private final ProgramSpaceScopeResolver programResolver;

  public RuleSpaceScopeResolver(RuleService ruleService, ProgramSpaceScopeResolver programResolver) {
    this.ruleService = ruleService;
    this.programResolver = programResolver;
  }

  @Override
  public String getName() {
    return "quest";
  }

  @Override
  protected Long spaceOf(long id) {
    RuleDTO rule = ruleService.getRuleById(id);
    // programId is a primitive long, so this calls the campaign resolver's protected spaceOf(long)
    // and has no null case.
    return rule == null ? null : programResolver.spaceOf(rule.getProgramId());
  }

}
