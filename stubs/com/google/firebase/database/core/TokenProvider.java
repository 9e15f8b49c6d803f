// Stand-in for Firebase Realtime Database (TokenProvider) (not served): the token change listener type.
package com.google.firebase.database.core;

public interface TokenProvider {
  interface TokenChangeListener {
    /** The token changed. */
    void a(String token);
  }
}
