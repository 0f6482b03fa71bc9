/*
 * Stand-in for the Crashlytics SDK (not served by any registry): keeps the logged messages in
 * memory instead of sending them with crash reports.
 */
package com.crashlytics.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Crashlytics {
  /** Every message passed to {@link #log(String)}, oldest first. */
  public static final List<String> loggedMessages = new CopyOnWriteArrayList<>();

  public static void log(String message) {
    loggedMessages.add(message);
  }
}
