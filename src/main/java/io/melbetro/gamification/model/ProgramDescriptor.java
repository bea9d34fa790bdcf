/*
 * Describes a program by name id, a map of names, an emoji, an enabled flag, a cover URL and a
 * list of descriptions; Lombok equality compares the maps and lists by content.
 */
package io.melbetro.gamification.model;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
public class ProgramDescriptor {

  private String                nameId;

  private Map<String, String>   names;

  private String                appendEmoji;

  private boolean               enabled;

  private String                coverUrl;

  private List<Description>     descriptions;

  @Getter
  @Setter
  @ToString
  @AllArgsConstructor
  @NoArgsConstructor
  @EqualsAndHashCode
  public static class Description {

    private Map<String, String> instruction;

    private String              emoji;
  }

}
