/*
 * Stand-in for Firebase App Indexing's Indexable: a built, unchangeable entry of the index.
 */
package com.google.firebase.appindexing;

import java.util.Map;

public final class Indexable {
  public final String type;
  public final String url;
  /** Each property by name: a String, a String[] or an Indexable[]. */
  public final Map<String, Object> properties;

  public Indexable(String type, String url, Map<String, Object> properties) {
    this.type = type;
    this.url = url;
    this.properties = properties;
  }
}
