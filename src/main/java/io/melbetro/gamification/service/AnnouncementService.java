package io.melbetro.gamification.service;

import io.melbetro.gamification.model.Announcement;

public interface AnnouncementService {

  /**
   * @return the announcement with this id, or null when there is none
   */
  Announcement getAnnouncementById(long id);

  Announcement createAnnouncement(Announcement announcement);

}
