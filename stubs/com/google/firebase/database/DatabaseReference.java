// Stand-in for Firebase Realtime Database (DatabaseReference) (not served): reads and writes the in-memory tree.
package com.google.firebase.database;

import java.security.SecureRandom;

public class DatabaseReference extends Query {
  private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
  private static final SecureRandom RANDOM = new SecureRandom();
  private static long lastPushTime;
  private static int pushCounter;

  public interface CompletionListener {
    void onComplete(DatabaseError error, DatabaseReference ref);
  }

  DatabaseReference(FirebaseDatabase database, String path) {
    super(database, path, null);
  }

  public DatabaseReference child(String pathString) {
    String child = MemoryTree.normalize(pathString);
    return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
  }

  /** A child with a new, time-ordered key. */
  public DatabaseReference push() {
    return child(nextPushId());
  }

  public String getKey() {
    int slash = path.lastIndexOf('/');
    return path.isEmpty() ? null : path.substring(slash + 1);
  }

  /**
   * The value goes into the in-memory tree at once and nothing is returned, while the real
   * setValue returns a Task.
   */
  public void setValue(Object value) {
    database.tree.write(path, value);
  }

  public void setValue(Object value, CompletionListener listener) {
    setValue(value, null, listener);
  }

  /** The priority is not kept (nothing reads it). */
  public void setValue(Object value, Object priority, CompletionListener listener) {
    database.tree.write(path, value);
    if (listener != null) {
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
    }
  }

  @Override
  public String toString() {
    return "memory://database/" + path;
  }

  private static synchronized String nextPushId() {
    long now = System.currentTimeMillis();
    // The counter fills only the last four characters, six bits each, lowest bits last. Characters
    // 8 to 15 are drawn anew on every call, while real push ids increment their whole random tail
    // within one millisecond.
    pushCounter = now == lastPushTime ? pushCounter + 1 : RANDOM.nextInt(1 << 20);
    lastPushTime = now;
    char[] id = new char[20];
    long t = now;
    for (int i = 7; i >= 0; i--) {
      id[i] = PUSH_CHARS.charAt((int) (t % 64));
      t /= 64;
    }
    int c = pushCounter;
    for (int i = 19; i >= 8; i--) {
      id[i] = PUSH_CHARS.charAt(i >= 16 ? c & 63 : RANDOM.nextInt(64));
      if (i >= 16) c >>= 6;
    }
    return new String(id);
  }
}
