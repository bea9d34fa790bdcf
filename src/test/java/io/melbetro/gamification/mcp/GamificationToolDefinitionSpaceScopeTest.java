/*
 * Verifies the space-scope declarations in the shipped ai-tool-definitions.json against the
 * expected tables held in this class, and then checks how McpToolSpaceScopeService enforces them.
 * Most tests parse the file through McpToolUtils.parseToolDefinitions and keep only the tools that
 * have a space_scope. One test reads the raw JSON instead, to check space_role and space_admin.
 * The enforcement test feeds JSON argument strings through McpToolSpaceScopeService.enforce. It
 * uses mocked resolvers that place fixed ids in space 12 or 99, and leave every other id
 * unresolved. An allowed call must return its input unchanged, or filled with the token's space,
 * and a refused call must throw SpaceScopeRefusedException.
 */
package io.melbetro.gamification.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import io.melbetro.mcp.server.constant.Origin;
import io.melbetro.mcp.server.model.ActingIdentity;
import io.melbetro.mcp.server.model.SimpleToolDefinition;
import io.melbetro.mcp.server.model.SpaceScopeDeclaration;
import io.melbetro.mcp.server.model.SpaceScopeRefusedException;
import io.melbetro.mcp.server.plugin.SpaceScopeResolver;
import io.melbetro.mcp.server.service.McpToolSpaceScopeService;
import io.melbetro.mcp.server.util.McpToolUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.springframework.beans.factory.ObjectProvider;

import tools.jackson.databind.JsonNode;
import tools.jackson.databind.json.JsonMapper;

/**
 * Checks that every Gamification tool carries exactly the expected
 * {@code space_scope} declaration.
 *
 * <p>
 * The declarations are parsed from the shipped {@code ai-tool-definitions.json}
 * and compared with the tables restated below: the kind, the resolver, the
 * argument names and the exempted arguments.
 *
 * <p>
 * The boundary test runs {@link McpToolSpaceScopeService#enforce} over every
 * shipped declaration.
 */
public class GamificationToolDefinitionSpaceScopeTest {

  /**
   * Loaded from the root of the test classpath by definitionsUrl, so the tests check the resource
   * file as it is packaged.
   */
  private static final String DEFINITIONS = "ai-tool-definitions.json";

  //
  // The expected declarations, restated per role.
  //

  /** space_kind, the space comes from ARGUMENTS.space_id. */
  private static final Set<String> SPACE_READS = Set.of("list_campaigns",
                                                        "get_gamification_leaderboard",
                                                        "get_my_gamification_score",
                                                        "list_my_realizations",
                                                        "list_my_announcements",
                                                        "get_my_points_total",
                                                        "get_my_score_breakdown");

  /** object_kind, resolver {@code campaign}, the object is the campaign. */
  private static final Map<String, String> PROGRAM_READS = Map.of("get_campaign",
                                                                  "campaign_id",
                                                                  "list_quests",
                                                                  "campaign_id",
                                                                  "list_campaign_badges",
                                                                  "campaign_id");

  /** object_kind, resolver {@code quest}, the object is the quest. */
  private static final Map<String, String> RULE_READS = Map.of("get_quest",
                                                               "quest_id");

  /** unscoped_kind declarations; none expected. */
  private static final Set<String> UNSCOPED_READS = Set.of();

  /** space_kind, the space comes from ARGUMENTS.space_id. */
  private static final Set<String> SPACE_WRITES = Set.of("create_campaign");

  /** object_kind, resolver {@code quest}, the object is the quest. */
  private static final Map<String, String> RULE_WRITES = Map.of("update_quest",
                                                                "quest_id",
                                                                "delete_quest",
                                                                "quest_id",
                                                                "announce_quest",
                                                                "quest_id");

  /** object_kind, resolver {@code campaign}, the object is the campaign. */
  private static final Map<String, String> PROGRAM_WRITES = Map.of("create_quest",
                                                                   "campaign_id");

  /** The four administrative writes. */
  private static final Set<String> SPACE_ADMIN = Set.of("create_campaign",
                                                        "create_quest",
                                                        "update_quest",
                                                        "delete_quest");

  /**
   * Arguments a read carries in its schema but its declaration does not
   * accept, so the enforcement layer refuses them. Each one must be
   * reference-shaped.
   */
  private static final Map<String, Set<String>> EXCLUDED_READ_ARGS = Map.of("get_gamification_leaderboard",
                                                                            Set.of("campaign_id"),
                                                                            "get_my_gamification_score",
                                                                            Set.of("campaign_id"),
                                                                            "get_my_points_total",
                                                                            Set.of("campaign_id"),
                                                                            "list_my_realizations",
                                                                            Set.of("campaign_id"),
                                                                            "list_my_announcements",
                                                                            Set.of("quest_id"));

  /** Environment-scoped tools, no space_scope on purpose. */
  private static final Set<String> UNDECLARED = Set.of("get_my_campaigns",
                                                       "list_joinable_campaigns",
                                                       "check_quest_availability");

  /** An argument named like a reference, whatever resolver it feeds. */
  private static final Pattern REFERENCE_SHAPED = Pattern.compile("(^|_)ids?$|[a-z]Ids?$|(?i:folder|space)");

  /**
   * Parses each tool's inputSchema string and, in the role test, the raw definitions file.
   */
  private static final JsonMapper MAPPER = JsonMapper.builder().build();

  /** What the role of a spaceScope must be, independent of the file. */
  private static final Map<String, String> SPACE_ROLES = Map.of("announce_quest",
                                                                "member",
                                                                "cancel_quest_announcement",
                                                                "member",
                                                                "create_campaign",
                                                                "manager",
                                                                "create_quest",
                                                                "manager",
                                                                "delete_quest",
                                                                "manager",
                                                                "update_quest",
                                                                "manager");

  /**
   * Every tool that has a space_scope must appear in exactly one role table, or be
   * cancel_quest_announcement.
   */
  @Test
  public void declaredToolsAreTheExpectedOnes() {
    // Built with Collectors.toMap, which throws on a duplicate tool name, so a repeated name fails
    // here before any assertion runs.
    Map<String, SimpleToolDefinition> declared = declaredTools();
    // The union of the tables. Set equality below ignores order, so LinkedHashSet only keeps
    // failure messages readable.
    Set<String> expected = new LinkedHashSet<>();
    expected.addAll(SPACE_READS);
    expected.addAll(PROGRAM_READS.keySet());
    expected.addAll(RULE_READS.keySet());
    expected.addAll(SPACE_WRITES);
    expected.addAll(RULE_WRITES.keySet());
    expected.addAll(PROGRAM_WRITES.keySet());
    expected.add("cancel_quest_announcement");
    assertEquals(expected, declared.keySet());
    // The tables add up to 7 + 3 + 1 + 1 + 3 + 1 + 1 = 17. The union keeps that size only if no
    // name sits in two tables, so this pins the count independently.
    assertEquals(17, declared.size());

    declared.forEach((name, tool) -> {
      // Whether a tool is a write comes from the tables, not from the file.
      // cancel_quest_announcement is a write outside every table, so it is named here.
      boolean write = SPACE_WRITES.contains(name) || RULE_WRITES.containsKey(name)
          || PROGRAM_WRITES.containsKey(name) || "cancel_quest_announcement".equals(name);
      assertNotNull(tool.getAnnotations());
      // The service's own read/write classification must agree with the tables. Otherwise the
      // wrong rule set would apply to the tool.
      assertEquals(name, !write, McpToolSpaceScopeService.isReadTool(tool));
      assertTrue(name, tool.getSpaceScope().isWellFormedFor(write));
    });

    // Space-kind reads take space_id and fall back to the token's space when it is absent. The
    // enforcement test shows the fill-in as "space_id":12.
    SPACE_READS.forEach(name -> {
      SpaceScopeDeclaration scope = declared.get(name).getSpaceScope();
      assertTrue(name, scope.isSpaceKind());
      assertEquals(name, "space_id", scope.getSpaceArg());
      assertTrue(name, scope.isUseScopeWhenAbsent());
    });
    // Space-kind writes have no fallback when the space is absent, so create_campaign without
    // space_id is refused in the enforcement test.
    SPACE_WRITES.forEach(name -> {
      SpaceScopeDeclaration scope = declared.get(name).getSpaceScope();
      assertTrue(name, scope.isSpaceKind());
      assertEquals(name, "space_id", scope.getSpaceArg());
      assertNull(name, scope.getWhenAbsent());
    });

    // Only the listed tools are unscoped.
    declared.forEach((name,
                      tool) -> assertEquals(name,
                                            UNSCOPED_READS.contains(name),
                                            tool.getSpaceScope().isUnscopedKind()));

    // Checks each object-kind table against the resolver name that enforce looks up;
    // cancel_quest_announcement uses its own announcement resolver.
    assertObjectKind(declared, PROGRAM_READS, "campaign");
    assertObjectKind(declared, PROGRAM_WRITES, "campaign");
    assertObjectKind(declared, RULE_READS, "quest");
    assertObjectKind(declared, RULE_WRITES, "quest");
    assertObjectKind(declared, Map.of("cancel_quest_announcement", "announcement_id"), "quest_announcement");
  }

  /**
   * The three environment-scoped tools must have no space_scope at all. The file holds 17 declared
   * tools plus these 3, which makes 20.
   */
  @Test
  public void personalAndPlatformWideToolsStayUndeclared() {
    List<SimpleToolDefinition> shipped = McpToolUtils.parseToolDefinitions(definitionsUrl());
    for (String name : UNDECLARED) {
      SimpleToolDefinition tool = shipped.stream().filter(t -> name.equals(t.getName())).findFirst().orElseThrow();
      assertNull(name, tool.getSpaceScope());
    }
    assertEquals(20, shipped.size());
  }

  /**
   * cancel_quest_announcement must point the agent at the id returned by announce_quest, and must
   * not send it to list_my_announcements.
   */
  @Test
  public void cancelAnnouncementDescriptionPointsToTheAnnounceResult() {
    // The agent that announced has the id in hand.
    String description = McpToolUtils.parseToolDefinitions(definitionsUrl())
                                     .stream()
                                     .filter(tool -> "cancel_quest_announcement".equals(tool.getName()))
                                     .findFirst()
                                     .orElseThrow()
                                     .getDescription();
    assertTrue(description, description.contains("announcement_id returned by announce_quest"));
    assertFalse(description, description.contains("list_my_announcements"));
  }

  /**
   * The declaration's argument set is compared with the input schema. This way a new schema
   * property cannot slip past enforcement unnoticed.
   */
  @Test
  public void acceptedArgumentsAreTheSchemaProperties() {
    // Reads accept exactly their schema properties, less the exempted ones.
    // Writes accept only schema properties, and may leave out only
    // reference-shaped ones.
    for (Map.Entry<String, SimpleToolDefinition> entry : declaredTools().entrySet()) {
      String name = entry.getKey();
      SimpleToolDefinition tool = entry.getValue();
      // A copy, because removeAll below mutates it, while the else branch needs the full property
      // set.
      Set<String> schema = new LinkedHashSet<>(properties(tool));
      Set<String> accepted = acceptedArguments(tool.getSpaceScope());
      if (McpToolSpaceScopeService.isReadTool(tool)) {
        // Tools with no exemption entry compare their whole schema.
        schema.removeAll(EXCLUDED_READ_ARGS.getOrDefault(name, Set.of()));
        assertEquals(name, schema, accepted);
      } else {
        // A write may never accept an argument that its schema does not define.
        assertTrue(name, properties(tool).containsAll(accepted));
        // Any schema property a write does not accept must look like a reference. A plain property
        // left out would make legitimate calls fail.
        schema.stream()
              .filter(argument -> !accepted.contains(argument))
              .forEach(argument -> assertTrue(name + " leaves out " + argument, isReferenceShaped(argument)));
      }
    }

    // Every exemption is deliberate, per argument and per tool.
    EXCLUDED_READ_ARGS.forEach((name,
                                excluded) -> excluded.forEach(argument -> {
                                  // An exemption must name a reference-shaped argument that still
                                  // exists in that tool's schema, so a stale or mistyped entry
                                  // fails.
                                  assertTrue(name + " " + argument, isReferenceShaped(argument));
                                  assertTrue(name + " " + argument,
                                             properties(declaredTools().get(name)).contains(argument));
                                }));
  }

  @Test
  public void allowedArgumentsCarryNoReference() {
    // allowed_args must never name a reference-shaped argument.
    declaredTools().forEach((name, tool) -> {
      // A declaration without allowed_args is treated as accepting no extra arguments.
      List<String> others = tool.getSpaceScope().getAllowedArgs() == null ? List.of() :
                                                                          tool.getSpaceScope().getAllowedArgs();
      // An allowed argument bypasses resolution, so one that names an id could carry an object
      // from another space through unchecked.
      others.forEach(argument -> assertFalse(name + " accepts " + argument, isReferenceShaped(argument)));
    });

    // The rule that selects the reference-shaped arguments above.
    for (String reference : List.of("id", "ids", "campaign_id", "quest_id", "spaceId", "folderId", "Space", "space_id")) {
      assertTrue(reference, isReferenceShaped(reference));
    }
    // Ordinary properties used by the shipped tools must stay outside the pattern, or the
    // acceptance tests would wrongly excuse or forbid them.
    for (String plain : List.of("title", "score", "comment", "limit", "period", "budget")) {
      assertFalse(plain, isReferenceShaped(plain));
    }
  }

  @Test
  public void spaceAdminIsExactlyOnTheFourAdminWrites() {
    // Collects the names whose declaration sets the admin flag. announce_quest and
    // cancel_quest_announcement are writes but must stay unflagged.
    Set<String> flagged = declaredTools().entrySet()
                                         .stream()
                                         .filter(entry -> entry.getValue().getSpaceScope().isSpaceAdmin())
                                         .map(Map.Entry::getKey)
                                         .collect(Collectors.toSet());
    assertEquals(SPACE_ADMIN, flagged);
  }

  /**
   * Runs the real service over the shipped declarations. It uses a token scoped to space 12 and
   * resolvers that put ids 5, 7 and 3 in space 12 and ids 6, 8 and 4 in space 99.
   */
  @Test
  @SuppressWarnings("unchecked")
  public void shippedDeclarationsAreEnforcedUnderASpaceScope() {
    // One resolver per kind, pointing at the objects the cases below use.
    ObjectProvider<SpaceScopeResolver> provider = mock(ObjectProvider.class);
    // thenAnswer builds a new Stream on each call. A Stream can be consumed only once, so
    // returning one shared instance would leave later enforce calls with no resolvers.
    when(provider.orderedStream()).thenAnswer(invocation -> Stream.of(resolver("campaign", "5", "6"),
                                                                      resolver("quest", "7", "8"),
                                                                      resolver("quest_announcement",
                                                                               "3",
                                                                               "4")));
    // The service receives its resolvers only through the provider, so enforce sees exactly the
    // three mocks.
    McpToolSpaceScopeService service = new McpToolSpaceScopeService(provider);

    // The two identities differ only in origin. The read one is refused on write tools, and the
    // final argument is the token's space that the fill-in shows as 12.
    ActingIdentity read = ActingIdentity.agent("agent-gamif", "GAMIF_ASSISTANT", Origin.MENTION, 12L);
    ActingIdentity write = ActingIdentity.agent("agent-gamif", "GAMIF_ASSISTANT", Origin.PROPOSAL, 12L);
    // Includes undeclared tools, unlike declaredTools, so they can be shown to be refused too.
    Map<String, SimpleToolDefinition> shipped = McpToolUtils.parseToolDefinitions(definitionsUrl())
                                                            .stream()
                                                            .collect(Collectors.toMap(SimpleToolDefinition::getName,
                                                                                      t -> t));

    // object_kind reads: the object's space is enforced.
    for (String[] f : new String[][] { { "get_campaign", "campaign_id", "5", "6" },
        { "list_quests", "campaign_id", "5", "6" }, { "list_campaign_badges", "campaign_id", "5", "6" },
        { "get_quest", "quest_id", "7", "8" } }) {
      // Each row holds the tool, its object argument, an id in space 12 and one in space 99. The
      // first must pass unchanged and the second must be refused.
      assertAllowed(service, shipped, f[0], "{\"" + f[1] + "\":" + f[2] + "}", read);
      assertRefused(service, shipped, f[0], "{\"" + f[1] + "\":" + f[3] + "}", read);
      // 9 resolves to null: not in the space
      assertRefused(service, shipped, f[0], "{\"" + f[1] + "\":9}", read);
    }
    // Extra allowed arguments next to the object id pass through untouched.
    assertAllowed(service, shipped, "list_quests", "{\"campaign_id\":5,\"type\":\"MANUAL\",\"limit\":5}", read);
    // An object-kind read with no object id is refused, even when other arguments are present.
    assertRefused(service, shipped, "list_quests", "{}", read);
    assertRefused(service, shipped, "list_quests", "{\"type\":\"MANUAL\"}", read);

    // space_kind reads: absent means the token's space, another space is
    // refused.
    String filled = service.enforce("list_campaigns", shipped.get("list_campaigns"), "{\"term\":\"x\"}", read);
    assertTrue(filled, filled.contains("\"space_id\":12"));
    filled = service.enforce("get_gamification_leaderboard", shipped.get("get_gamification_leaderboard"), "{}", read);
    assertTrue(filled, filled.contains("\"space_id\":12"));
    // An explicit foreign space is refused instead of being overwritten.
    assertRefused(service, shipped, "list_campaigns", "{\"space_id\":13}", read);
    assertRefused(service, shipped, "get_gamification_leaderboard", "{\"space_id\":13}", read);

    // An exempted argument is refused, whatever space its object is in.
    assertRefused(service, shipped, "get_gamification_leaderboard", "{\"campaign_id\":6}", read);
    assertRefused(service, shipped, "get_gamification_leaderboard", "{\"campaign_id\":5}", read);

    // The personal reads: absent means the token's space, another space is
    // refused, the token's own space passes untouched.
    for (String[] f : new String[][] { { "get_my_gamification_score", "{}" },
        { "list_my_realizations", "{\"status\":\"ACCEPTED\",\"limit\":5}" },
        { "list_my_announcements", "{\"limit\":5,\"offset\":0}" },
        { "get_my_points_total", "{\"from_date\":\"2026-01-01\",\"to_date\":\"2026-02-01\"}" },
        { "get_my_score_breakdown", "{\"period\":\"MONTH\"}" } }) {
      // Each personal read gets the token's space filled in, refuses space 13, and passes
      // "space_id":12 back byte for byte.
      filled = service.enforce(f[0], shipped.get(f[0]), f[1], read);
      assertTrue(f[0] + " " + filled, filled.contains("\"space_id\":12"));
      assertRefused(service, shipped, f[0], "{\"space_id\":13}", read);
      assertAllowed(service, shipped, f[0], "{\"space_id\":12}", read);
    }
    // Arguments the personal reads do not accept.
    assertRefused(service, shipped, "get_my_points_total", "{\"campaign_id\":6}", read);
    assertRefused(service, shipped, "get_my_score_breakdown", "{\"campaign_id\":6}", read);
    assertRefused(service, shipped, "get_my_gamification_score", "{\"campaign_id\":6}", read);
    assertRefused(service, shipped, "list_my_realizations", "{\"campaign_id\":6}", read);
    assertRefused(service, shipped, "list_my_announcements", "{\"quest_id\":8}", read);
    // Contradiction.
    assertRefused(service, shipped, "list_my_realizations", "{\"space_id\":12,\"campaign_id\":6}", read);

    // Undeclared: refused at once under a space scope.
    for (String name : UNDECLARED) {
      // An undeclared tool is refused even with empty arguments, since a space-scoped token may
      // only reach declared tools.
      assertRefused(service, shipped, name, "{}", read);
    }

    // space_kind writes.
    assertAllowed(service, shipped, "create_campaign", "{\"space_id\":12,\"title\":\"T\",\"budget\":10}", write);
    assertRefused(service, shipped, "create_campaign", "{\"space_id\":13,\"title\":\"T\"}", write);
    assertRefused(service, shipped, "create_campaign", "{\"title\":\"T\"}", write); // no space
    // An extra "open":true is refused although space and title are valid.
    assertRefused(service, shipped, "create_campaign", "{\"space_id\":12,\"title\":\"T\",\"open\":true}", write);
    // The same arguments that a write identity may send are refused for a read identity.
    assertRefused(service, shipped, "create_campaign", "{\"space_id\":12,\"title\":\"T\"}", read); // read over a write scope

    // object_kind writes, one leg only.
    assertAllowed(service, shipped, "create_quest", "{\"campaign_id\":5,\"title\":\"T\",\"score\":3}", write);
    assertRefused(service, shipped, "create_quest", "{\"campaign_id\":6,\"title\":\"T\"}", write);
    assertAllowed(service, shipped, "update_quest", "{\"quest_id\":7,\"title\":\"T\"}", write);
    assertRefused(service, shipped, "update_quest", "{\"quest_id\":8,\"title\":\"T\"}", write);
    assertAllowed(service, shipped, "delete_quest", "{\"quest_id\":7}", write);
    assertRefused(service, shipped, "delete_quest", "{\"quest_id\":8}", write);
    assertAllowed(service, shipped, "announce_quest", "{\"quest_id\":7,\"comment\":\"c\"}", write);
    assertRefused(service, shipped, "announce_quest", "{\"quest_id\":8}", write);

    // The announcement arrives as its own id, and a read never reaches the
    // write path.
    assertAllowed(service, shipped, "cancel_quest_announcement", "{\"announcement_id\":3}", write);
    assertRefused(service, shipped, "cancel_quest_announcement", "{\"announcement_id\":4}", write);
    assertRefused(service, shipped, "cancel_quest_announcement", "{\"announcement_id\":3}", read);
  }

  //
  // Test fixtures.
  //

  private static void assertAllowed(McpToolSpaceScopeService service,
                                    Map<String, SimpleToolDefinition> shipped,
                                    String name,
                                    String input,
                                    ActingIdentity identity) {
    // Passing means enforce returned exactly the input string, so neither a fill-in nor a rewrite
    // happened.
    assertEquals(name + " " + input, input, service.enforce(name, shipped.get(name), input, identity));
  }

  private static void assertRefused(McpToolSpaceScopeService service,
                                    Map<String, SimpleToolDefinition> shipped,
                                    String name,
                                    String input,
                                    ActingIdentity identity) {
    // Any other exception, or a normal return, fails the test.
    assertThrows(name + " " + input,
                 SpaceScopeRefusedException.class,
                 () -> service.enforce(name, shipped.get(name), input, identity));
  }

  /**
   * The resolver name must match a resolver the service can find; an object-kind declaration must
   * name both its argument and its resolver.
   */
  private static void assertObjectKind(Map<String, SimpleToolDefinition> declared, Map<String, String> tools, String resolver) {
    tools.forEach((name,
                   argument) -> {
                     SpaceScopeDeclaration scope = declared.get(name).getSpaceScope();
                     assertTrue(name, scope.isObjectKind());
                     assertEquals(name, argument, scope.getObjectArg());
                     assertEquals(name, resolver, scope.getResolver());
                   });
  }

  /**
   * Mockito returns null for any id that is not stubbed, which stands for an unresolvable object;
   * 9 in the enforcement test relies on this.
   */
  private static SpaceScopeResolver resolver(String name, String inSpace, String elsewhere) {
    SpaceScopeResolver resolver = mock(SpaceScopeResolver.class);
    when(resolver.getName()).thenReturn(name);
    when(resolver.spaceOf(inSpace)).thenReturn(12L);
    when(resolver.spaceOf(elsewhere)).thenReturn(99L);
    return resolver;
  }

  /**
   * Uses find, so the pattern may match anywhere in the name, as the space and folder alternative
   * needs.
   */
  private static boolean isReferenceShaped(String argument) {
    return REFERENCE_SHAPED.matcher(argument).find();
  }

  /**
   * Returns the top-level property names of the tool's input schema, in schema order.
   */
  private static Set<String> properties(SimpleToolDefinition tool) {
    JsonNode properties = MAPPER.readTree(tool.getInputSchema()).path("properties");
    return new LinkedHashSet<>(properties.propertyNames());
  }

  /** Every argument the declaration reads or accepts. */
  private static Set<String> acceptedArguments(SpaceScopeDeclaration scope) {
    // The union of every argument list that the declaration names; duplicates across lists
    // collapse.
    Set<String> accepted = new LinkedHashSet<>();
    if (scope.getSpaceArg() != null) {
      accepted.add(scope.getSpaceArg());
    }
    if (scope.getObjectArg() != null) {
      accepted.add(scope.getObjectArg());
    }
    if (scope.getAllowedArgs() != null) {
      accepted.addAll(scope.getAllowedArgs());
    }
    if (scope.getFalseOnlyArgs() != null) {
      accepted.addAll(scope.getFalseOnlyArgs());
    }
    return accepted;
  }

  /**
   * Resolved from the classpath root through the class loader.
   */
  private URL definitionsUrl() {
    return getClass().getClassLoader().getResource(DEFINITIONS);
  }

  /**
   * Keeps only tools that carry a space_scope, keyed by name; toMap throws if two tools share a
   * name.
   */
  private Map<String, SimpleToolDefinition> declaredTools() {
    return McpToolUtils.parseToolDefinitions(definitionsUrl())
                       .stream()
                       .filter(tool -> tool.getSpaceScope() != null)
                       .collect(Collectors.toMap(SimpleToolDefinition::getName, tool -> tool));
  }

  /**
   * Reads the raw JSON, because it checks space_role and space_admin directly in the file.
   */
  @Test
  public void spaceScopedWritesDeclareTheAskersSpaceRole() throws Exception {
    Map<String, String> roles = new HashMap<>();
    JsonNode definitions = MAPPER.readTree(definitionsUrl().openStream());
    for (JsonNode tool : definitions.path("tools")) {
      String name = tool.path("name").asString();
      JsonNode scope = tool.path("space_scope");
      // Tools without a space_scope object, including those where it is missing, are skipped.
      if (!scope.isObject()) {
        continue;
      }
      // A tool without readOnlyHint counts as a write here and must therefore declare a role.
      if (tool.path("annotations").path("readOnlyHint").asBoolean(false)) {
        // Reads declare no role.
        assertFalse(name, scope.has("space_role"));
        continue;
      }
      assertTrue(name, scope.has("space_role"));
      roles.put(name, scope.path("space_role").asString());
      // An admin-flagged write must require the manager role.
      if (scope.path("space_admin").asBoolean(false)) {
        assertEquals(name, "manager", roles.get(name));
      }
    }
    // Exactly the expected rows, each with its role and no other.
    assertEquals(SPACE_ROLES, roles);
  }
}
