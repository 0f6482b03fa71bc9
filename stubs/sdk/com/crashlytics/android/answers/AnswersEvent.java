/*
 * Stand-in for Fabric Answers' event base class: holds the custom attributes put on an event.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {
  /** The attributes in the order they were put. */
  public final Map<String, String> customAttributes = new LinkedHashMap<>();

  @SuppressWarnings("unchecked")
  public T putCustomAttribute(String key, String value) {
    customAttributes.put(key, value);
    return (T) this;
  }
}
