package io.melbetro.gamification.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An announcement that a quest (challengeId) was done, made by creator for assignee.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class Announcement {

  protected long   id;

  protected Long   challengeId;

  protected String challengeTitle;

  protected Long   assignee;

  protected String comment;

  protected Long   creator;

  protected String createdDate;

  protected Long   activityId;

}
