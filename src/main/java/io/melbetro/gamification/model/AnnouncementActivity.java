/*
 * Announcement variant that also carries a map of template parameters; Lombok equality includes
 * the inherited fields through callSuper, and clone builds a fresh instance through the full
 * constructor.
 */
package io.melbetro.gamification.model;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@ToString
@Setter
@EqualsAndHashCode(callSuper = true)
public class AnnouncementActivity extends Announcement {

  /**
   * May be null; clone keeps a null map as null rather than creating an empty one.
   */
  private Map<String, String> templateParams;

  public AnnouncementActivity(long id,
                              Long challengeId,
                              String challengeTitle,
                              Long assignee,
                              String comment,
                              Long creator,
                              String createdDate,
                              Long activityId,
                              Map<String, String> templateParams) {
    super(id, challengeId, challengeTitle, assignee, comment, creator, createdDate, activityId);
    this.templateParams = templateParams;
  }

  @Override
  public AnnouncementActivity clone() { // NOSONAR
    return new AnnouncementActivity(id,
                                    challengeId,
                                    challengeTitle,
                                    assignee,
                                    comment,
                                    creator,
                                    createdDate,
                                    activityId,
                                    templateParams == null ? null : new HashMap<>(templateParams));
  }
}
