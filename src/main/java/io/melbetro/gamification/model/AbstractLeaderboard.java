/*
 * Abstract serializable base holding an earner id and its reputation score; Lombok generates
 * accessors, a no-arg constructor and equality over both fields.
 */
package io.melbetro.gamification.model;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode
public abstract class AbstractLeaderboard implements Serializable {

  private static final long serialVersionUID = 6094595264371166779L;

  protected String          earnerId;

  protected long            reputationScore;
}
