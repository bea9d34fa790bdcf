/*
 * Stores announcements in a concurrent map keyed by id; get gives the stored object or null.
 */
package io.melbetro.gamification.service.impl;

import io.melbetro.gamification.model.Announcement;
import io.melbetro.gamification.service.AnnouncementService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Keeps the announcements in memory, by id.
 */
@Service
public class AnnouncementServiceImpl implements AnnouncementService {

  private final Map<Long, Announcement> announcements = new ConcurrentHashMap<>();

  @Override
  public Announcement getAnnouncementById(long id) {
    return announcements.get(id);
  }

  @Override
  public Announcement createAnnouncement(Announcement announcement) {
    // An announcement with an id already present replaces the earlier one. The caller's object
    // itself is stored, so later setter calls on it show up through get.
    announcements.put(announcement.getId(), announcement);
    return announcement;
  }

}
