// Stands in for the MCP server's class of the same name: only what this project calls.
package io.melbetro.mcp.server.model;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A tool's space_scope object. A space kind tool names its space in spaceArg; an object kind tool
 * names an object in objectArg, whose space the resolver of that name tells; an unscoped tool
 * reaches no space. Beside those, a call may carry only allowedArgs, and falseOnlyArgs set to false.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class SpaceScopeDeclaration {

  /** when_absent value: a missing space argument is the token's own space. */
  public static final String USE_SCOPE = "use_scope";

  private String       kind;

  private String       spaceArg;

  private String       whenAbsent;

  private String       objectArg;

  private String       resolver;

  private List<String> allowedArgs;

  private List<String> falseOnlyArgs;

  private boolean      spaceAdmin;

  public boolean isSpaceKind() {
    return "space".equals(kind);
  }

  public boolean isObjectKind() {
    return "object".equals(kind);
  }

  public boolean isUnscopedKind() {
    return "unscoped".equals(kind);
  }

  public boolean isUseScopeWhenAbsent() {
    return USE_SCOPE.equals(whenAbsent);
  }

  /**
   * A write may neither be unscoped nor fall back to the token's space.
   */
  public boolean isWellFormedFor(boolean write) {
    if (isSpaceKind()) {
      return spaceArg != null && !(write && isUseScopeWhenAbsent());
    }
    if (isObjectKind()) {
      return objectArg != null && resolver != null;
    }
    return isUnscopedKind() && !write;
  }
}
