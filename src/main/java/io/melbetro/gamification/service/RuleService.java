package io.melbetro.gamification.service;

import io.melbetro.gamification.model.RuleDTO;

public interface RuleService {

  /**
   * @return the quest with this id, or null when there is none
   */
  RuleDTO getRuleById(long id);

  RuleDTO createRule(RuleDTO rule);

}
