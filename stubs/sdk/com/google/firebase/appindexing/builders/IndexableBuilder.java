/*
 * Stand-in for Firebase App Indexing's IndexableBuilder: collects the properties of one entry.
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException;
import com.google.firebase.appindexing.Indexable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class IndexableBuilder<T extends IndexableBuilder<?>> {
  private final String type;
  private final Map<String, Object> properties = new LinkedHashMap<>();
  private String url;

  protected IndexableBuilder(String type) {
    this.type = type;
  }

  public T setName(String name) {
    return put("name", name);
  }

  public T setUrl(String url) {
    this.url = url;
    return self();
  }

  public T setImage(String image) {
    return put("image", image);
  }

  public T setDescription(String description) {
    return put("description", description);
  }

  public T setKeywords(String... keywords) {
    return put("keywords", keywords.clone());
  }

  /** Links to other entries as they are built at this moment. */
  protected T put(String key, IndexableBuilder<?>... values) {
    Indexable[] built = new Indexable[values.length];
    for (int i = 0; i < values.length; i++) {
      built[i] = values[i].build();
    }
    return put(key, (Object) built);
  }

  private T put(String key, Object value) {
    properties.put(key, value);
    return self();
  }

  @SuppressWarnings("unchecked")
  private T self() {
    return (T) this;
  }

  /** An entry needs a name and a URL. */
  public Indexable build() {
    if (url == null || url.isEmpty() || !properties.containsKey("name")) {
      throw new FirebaseAppIndexingInvalidArgumentException(type + " needs a name and a URL");
    }
    return new Indexable(type, url, Collections.unmodifiableMap(new LinkedHashMap<>(properties)));
  }
}
