package io.melbetro.gamification.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A campaign. An open campaign, and one whose spaceId is 0, lies in no space.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class ProgramDTO {

  private long    id;

  private long    spaceId;

  private boolean open;

  private boolean deleted;

}
