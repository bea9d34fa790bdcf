/*
 * Stores campaigns in a concurrent map keyed by id; get gives the stored object or null, which the
 * campaign resolver reads as no space.
 */
package io.melbetro.gamification.service.impl;

import io.melbetro.gamification.model.ProgramDTO;
import io.melbetro.gamification.service.ProgramService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Keeps the campaigns in memory, by id.
 */
@Service
public class ProgramServiceImpl implements ProgramService {

  private final Map<Long, ProgramDTO> programs = new ConcurrentHashMap<>();

  @Override
  public ProgramDTO getProgramById(long id) {
    return programs.get(id);
  }

  @Override
  public ProgramDTO createProgram(ProgramDTO program) {
    // Creating a campaign with an existing id overwrites it. The stored object is the caller's, so
    // later setter changes show up in get.
    programs.put(program.getId(), program);
    return program;
  }

}
