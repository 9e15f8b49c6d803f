// Stand-in for Firebase Realtime Database (registrar) (not served): hands out the database.
package com.google.firebase.database;

import com.google.firebase.components.ComponentContainer;

public class DatabaseRegistrar {
  public static FirebaseDatabase a(ComponentContainer container) {
    return FirebaseDatabase.getInstance();
  }
}
