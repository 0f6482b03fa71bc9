/*
 * Stand-in for Google Analytics' Tracker: keeps its settings and the hits it is given.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
  /** The settings read from the tracker's configuration file, by name. */
  public final Map<String, String> settings;
  /** Each hit sent, with the screen name current at the time under "&cd". */
  public final List<Map<String, String>> sentHits = new CopyOnWriteArrayList<>();
  public boolean advertisingIdCollection;

  private String screenName;

  Tracker(Map<String, String> settings) {
    this.settings = settings;
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
    advertisingIdCollection = enabled;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(params);
    if (screenName != null) {
      hit.put("&cd", screenName);
    }
    sentHits.add(hit);
  }
}
