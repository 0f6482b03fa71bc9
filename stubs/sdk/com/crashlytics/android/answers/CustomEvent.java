/*
 * Stand-in for Fabric Answers' named custom event.
 */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
  private final String customType;

  public CustomEvent(String customType) {
    this.customType = customType;
  }

  public String getCustomType() {
    return customType;
  }
}
