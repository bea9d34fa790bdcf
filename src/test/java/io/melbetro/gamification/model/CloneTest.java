/*
 * Checks clone on three model classes. The activity copy is equal, yet its templateParams map is
 * its own, and a null map clones to null. The account and request copies are equal, and the
 * account copy is a distinct object.
 */
package io.melbetro.gamification.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * clone() gives an equal copy, and AnnouncementActivity's copy has a map of its own.
 */
public class CloneTest {

  @Test
  public void cloneIsAnEqualCopy() {
    // Map.of alone is immutable, so it is wrapped in a HashMap for the put on the copy below.
    Map<String, String> params = new HashMap<>(Map.of("quest", "Q"));
    AnnouncementActivity activity = new AnnouncementActivity(3L, 7L, "Q", 1L, "done", 2L, "2026-01-01", 9L, params);
    AnnouncementActivity copy = activity.clone();
    assertEquals(activity, copy);
    copy.getTemplateParams().put("quest", "changed");
    assertEquals("Q", activity.getTemplateParams().get("quest"));

    activity.setTemplateParams(null);
    assertNull(activity.clone().getTemplateParams());

    ConnectorAccount account = new ConnectorAccount("connector", "remote", 4L);
    assertEquals(account, account.clone());
    assertNotSame(account, account.clone());
    RemoteConnectorConnectRequest request = new RemoteConnectorConnectRequest("token", "connector");
    assertEquals(request, request.clone());
  }

}
