/*
 * A quest record holding its own id and its campaign's id, the link the quest resolver follows to
 * reach a space.
 */
package io.melbetro.gamification.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A quest, part of the campaign programId.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class RuleDTO {

  private long id;

  private long programId;

}
