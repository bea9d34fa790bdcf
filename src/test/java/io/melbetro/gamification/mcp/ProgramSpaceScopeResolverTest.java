/*
 * Unit-tests ProgramSpaceScopeResolver, the resolver named "campaign", against a mocked
 * ProgramService. Only a live campaign that is not open and has a non-zero space id resolves to
 * that space. Open, deleted, spaceless, missing and failing lookups all resolve to null. Ids that
 * are not valid positive longs must return null without calling the service at all.
 */
package io.melbetro.gamification.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import io.melbetro.gamification.model.ProgramDTO;
import io.melbetro.gamification.service.ProgramService;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentMatchers;

/**
 * The Gamification {@code SpaceScopeResolver}: a campaign answers the
 * space it declares, every way of not answering becomes {@code null}, and
 * a value that can never be an id is never looked up.
 */
public class ProgramSpaceScopeResolverTest {

  private ProgramService        programService;

  private ProgramSpaceScopeResolver resolver;

  /**
   * A new mock and resolver for each test, so stubbing never leaks between tests.
   */
  @Before
  public void setUp() {
    programService = mock(ProgramService.class);
    resolver = new ProgramSpaceScopeResolver(programService);
  }

  /**
   * Campaign 5 stored with space 12 must resolve to 12.
   */
  @Test
  public void spaceCampaignBelongsToItsSpace() {
    when(programService.getProgramById(5L)).thenReturn(program(12L, false, false));

    assertEquals("campaign", resolver.getName());
    assertEquals(Long.valueOf(12L), resolver.spaceOf("5"));
  }

  /**
   * Open is the only flag set, yet the space id 12 is ignored.
   */
  @Test
  public void openCampaignBelongsToNoSpace() {
    // An open campaign belongs to no space, whatever space id it carries.
    when(programService.getProgramById(5L)).thenReturn(program(12L, true, false));

    assertNull(resolver.spaceOf("5"));
  }

  /**
   * A space id of 0 is treated as no space.
   */
  @Test
  public void campaignOfNoSpaceBelongsToNone() {
    when(programService.getProgramById(5L)).thenReturn(program(0L, false, false));

    assertNull(resolver.spaceOf("5"));
  }

  @Test
  public void deletedCampaignBelongsToNoSpace() {
    when(programService.getProgramById(5L)).thenReturn(program(12L, false, true));

    assertNull(resolver.spaceOf("5"));
  }

  @Test
  public void missingCampaignBelongsToNoSpace() {
    when(programService.getProgramById(5L)).thenReturn(null);

    assertNull(resolver.spaceOf("5"));
  }

  /**
   * Covers non-digits, trailing text, a negative value, empty, null, and a value too large for a
   * long. The verify call proves that none of them reach the service.
   */
  @Test
  public void nonNumericIdIsNotLookedUp() {
    assertNull(resolver.spaceOf("abc"));
    assertNull(resolver.spaceOf("5; drop"));
    assertNull(resolver.spaceOf("-5"));
    assertNull(resolver.spaceOf(""));
    assertNull(resolver.spaceOf(null));
    assertNull(resolver.spaceOf("99999999999999999999"));

    verify(programService, never()).getProgramById(ArgumentMatchers.anyLong());
  }

  /**
   * An exception from the service is swallowed and becomes null, not a propagated failure.
   */
  @Test
  public void failingLookupBelongsToNoSpace() {
    when(programService.getProgramById(5L)).thenThrow(new IllegalStateException("boom"));

    assertNull(resolver.spaceOf("5"));
  }

  /**
   * Builds campaign 5 with the given space id and flags.
   */
  private static ProgramDTO program(long spaceId, boolean open, boolean deleted) {
    ProgramDTO program = new ProgramDTO();
    program.setId(5L);
    program.setSpaceId(spaceId);
    program.setOpen(open);
    program.setDeleted(deleted);
    return program;
  }

}
