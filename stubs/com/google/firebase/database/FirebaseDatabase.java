// Stand-in for Firebase Realtime Database (not served): one in-memory tree per process; writes call the registered listeners on the main looper.
package com.google.firebase.database;

import android.net.Uri;

public class FirebaseDatabase {
  private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

  final MemoryTree tree = new MemoryTree();

  public static FirebaseDatabase getInstance() {
    return INSTANCE;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, "");
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, MemoryTree.normalize(path));
  }

  /** The URL's path names the location; the host is the one in-memory database. */
  public DatabaseReference getReferenceFromUrl(String url) {
    String path = Uri.parse(url).getPath();
    return new DatabaseReference(this, MemoryTree.normalize(path == null ? "" : path));
  }
}
