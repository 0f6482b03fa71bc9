/*
 * Stand-in for Fabric Answers (not served by any registry): keeps the logged custom events in
 * memory instead of sending them.
 */
package com.crashlytics.android.answers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Answers {
  private static final Answers instance = new Answers();

  /** Every event passed to {@link #logCustom(CustomEvent)}, oldest first. */
  public final List<CustomEvent> loggedEvents = new CopyOnWriteArrayList<>();

  public static Answers getInstance() {
    return instance;
  }

  public void logCustom(CustomEvent event) {
    loggedEvents.add(event);
  }
}
