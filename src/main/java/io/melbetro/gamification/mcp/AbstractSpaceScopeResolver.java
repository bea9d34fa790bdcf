package io.melbetro.gamification.mcp;

import io.melbetro.mcp.server.plugin.SpaceScopeResolver;

import java.util.regex.Pattern;

/**
 * Base of the Gamification resolvers: only a digit-only id that fits in a long is looked up, and a
 * failing lookup is read as no space.
 */
public abstract class AbstractSpaceScopeResolver implements SpaceScopeResolver {

  private static final Pattern ID = Pattern.compile("\\d{1,19}");

  @Override
  public Long spaceOf(String id) {
    if (id == null || !ID.matcher(id).matches()) {
      return null;
    }
    try {
      return spaceOf(Long.parseLong(id));
    } catch (RuntimeException e) { // NOSONAR a lookup that fails answers no space
      return null;
    }
  }

  /**
   * @return the space of the object with this id, or null when it lies in no space
   */
  protected abstract Long spaceOf(long id);

}
