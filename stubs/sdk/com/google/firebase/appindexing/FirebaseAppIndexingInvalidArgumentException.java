/*
 * Stand-in for Firebase App Indexing's error for an indexable that lacks what it needs.
 */
package com.google.firebase.appindexing;

public class FirebaseAppIndexingInvalidArgumentException extends RuntimeException {
  public FirebaseAppIndexingInvalidArgumentException(String message) {
    super(message);
  }
}
