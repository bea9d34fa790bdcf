package io.melbetro.gamification.service;

import io.melbetro.gamification.model.ProgramDTO;

public interface ProgramService {

  /**
   * @return the campaign with this id, or null when there is none
   */
  ProgramDTO getProgramById(long id);

  ProgramDTO createProgram(ProgramDTO program);

}
