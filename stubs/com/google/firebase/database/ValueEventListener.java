// Stand-in for Firebase Realtime Database (ValueEventListener) (not served): the listener type.
package com.google.firebase.database;

public interface ValueEventListener {
  void onDataChange(DataSnapshot snapshot);

  void onCancelled(DatabaseError error);
}
