// Stand-in for Firebase Installations (not served): one random installation id per process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
  private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

  private String id;

  public static FirebaseInstallations getInstance() {
    return INSTANCE;
  }

  public Task<String> getId() {
    return Tasks.forResult(ensureId());
  }

  /** Registers the installation (or refreshes it when forced). */
  public void c(boolean forceRefresh) {
    synchronized (this) {
      if (forceRefresh) id = null;
    }
    ensureId();
  }

  private synchronized String ensureId() {
    if (id == null) id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    return id;
  }
}
