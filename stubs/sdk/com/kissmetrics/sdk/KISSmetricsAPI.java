/*
 * Stand-in for the KISSmetrics SDK (not served by any registry): keeps what the app asks it to
 * record in memory instead of sending it.
 */
package com.kissmetrics.sdk;

import android.content.Context;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class KISSmetricsAPI {
  private static KISSmetricsAPI sharedAPI;

  public final String apiKey;
  /** The names of the automatic recordings switched on, in order. */
  public final List<String> automaticRecordings = new CopyOnWriteArrayList<>();
  /** Each recorded event: its name and its properties. */
  public final List<Map.Entry<String, Map<String, String>>> recordedEvents = new CopyOnWriteArrayList<>();

  private KISSmetricsAPI(String apiKey) {
    this.apiKey = apiKey;
  }

  public static synchronized KISSmetricsAPI sharedAPI(String apiKey, Context context) {
    if (sharedAPI == null || !sharedAPI.apiKey.equals(apiKey)) {
      sharedAPI = new KISSmetricsAPI(apiKey);
    }
    return sharedAPI;
  }

  public void autoRecordInstalls() {
    automaticRecordings.add("installs");
  }

  public void autoSetAppProperties() {
    automaticRecordings.add("app properties");
  }

  public void autoSetHardwareProperties() {
    automaticRecordings.add("hardware properties");
  }

  public void record(String name, Map<String, String> properties) {
    Map<String, String> copy = properties == null ? Collections.<String, String>emptyMap() : new HashMap<>(properties);
    recordedEvents.add(new SimpleImmutableEntry<>(name, copy));
  }
}
