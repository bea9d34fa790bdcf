package io.melbetro.gamification.mcp;

import io.melbetro.gamification.model.ProgramDTO;
import io.melbetro.gamification.service.ProgramService;

import org.springframework.stereotype.Component;

/**
 * The "campaign" resolver: a campaign lies in the space it declares, unless it is open, deleted or
 * of space 0.
 */
@Component
public class ProgramSpaceScopeResolver extends AbstractSpaceScopeResolver {

  private final ProgramService programService;

  public ProgramSpaceScopeResolver(ProgramService programService) {
    this.programService = programService;
  }

  @Override
  public String getName() {
    return "campaign";
  }

  @Override
  protected Long spaceOf(long id) {
    ProgramDTO program = programService.getProgramById(id);
    if (program == null || program.isOpen() || program.isDeleted() || program.getSpaceId() == 0) {
      return null;
    }
    return program.getSpaceId();
  }

}
