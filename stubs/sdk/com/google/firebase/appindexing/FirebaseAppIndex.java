/*
 * Stand-in for Firebase App Indexing (not served by any registry): keeps the on-device index in
 * memory, one entry per URL, and answers each update with a completed Task.
 */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAppIndex {
  private static final FirebaseAppIndex instance = new FirebaseAppIndex();

  private final Map<String, Indexable> index = new LinkedHashMap<>();

  public static FirebaseAppIndex getInstance() {
    return instance;
  }

  /** Adds each indexable, replacing the one indexed before under the same URL. */
  public synchronized Task<Void> update(Indexable... indexables) {
    for (Indexable indexable : indexables) {
      index.put(indexable.url, indexable);
    }
    return Tasks.forResult(null);
  }

  /** What is indexed now, in the order the URLs were first added. */
  public synchronized List<Indexable> getIndexed() {
    return new ArrayList<>(index.values());
  }
}
