/*
 * Stores quests in a concurrent map keyed by id; get gives null for an unknown id, which the quest
 * resolver reads as no space.
 */
package io.melbetro.gamification.service.impl;

import io.melbetro.gamification.model.RuleDTO;
import io.melbetro.gamification.service.RuleService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Keeps the quests in memory, by id.
 */
@Service
public class RuleServiceImpl implements RuleService {

  private final Map<Long, RuleDTO> rules = new ConcurrentHashMap<>();

  @Override
  public RuleDTO getRuleById(long id) {
    return rules.get(id);
  }

  @Override
  public RuleDTO createRule(RuleDTO rule) {
    // A second quest with the same id replaces the first.
    rules.put(rule.getId(), rule);
    return rule;
  }

}
