/*
 * Stand-in for Google Analytics for Android (play-services-analytics-impl is not served): builds
 * trackers from the app's tracker settings file; nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private final Context context;
  /** The trackers made so far, oldest first. */
  public final List<Tracker> trackers = new CopyOnWriteArrayList<>();

  private GoogleAnalytics(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null || instance.context != context.getApplicationContext()) {
      instance = new GoogleAnalytics(context);
    }
    return instance;
  }

  /** A tracker set up from an XML resource of {@code <string>} and {@code <bool>} items. */
  public Tracker newTracker(int configResId) {
    Map<String, String> settings = new HashMap<>();
    try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
      String name = null;
      for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlResourceParser.START_TAG) {
          name = parser.getAttributeValue(null, "name");
        } else if (event == XmlResourceParser.TEXT && name != null) {
          settings.put(name, parser.getText().trim());
        } else if (event == XmlResourceParser.END_TAG) {
          name = null;
        }
      }
    } catch (Exception e) {
      throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
    }
    Tracker tracker = new Tracker(settings);
    trackers.add(tracker);
    return tracker;
  }
}
