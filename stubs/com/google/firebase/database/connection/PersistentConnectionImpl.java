// Stand-in for Firebase Realtime Database (persistent connection) (not served): records token fetch results; the in-memory database needs no connection.
package com.google.firebase.database.connection;

import com.google.android.gms.tasks.Task;

public class PersistentConnectionImpl {
  public long lastTokenFetchId = -1;
  public String lastToken;
  public Exception lastError;

  /** A token fetch with this id failed. */
  public static void a(PersistentConnectionImpl connection, long fetchId, Exception error) {
    connection.lastTokenFetchId = fetchId;
    connection.lastError = error;
  }

  /** A token fetch with this id finished: the auth token task and the App Check token task. */
  public static void b(PersistentConnectionImpl connection, long fetchId, Task authTask, Task appCheckTask) {
    connection.lastTokenFetchId = fetchId;
    Object token = authTask != null && authTask.isSuccessful() ? authTask.getResult() : null;
    connection.lastToken = token == null ? null : token.toString();
  }
}
