package com.weldetra.android.kaylee.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

/*
 * Service to handle Account sync. It instantiates the syncadapter and returns its
 * IBinder.
 */
public class SyncService extends Service {

  // Storage for an instance of the sync adapter
  private static SyncAdapter syncAdapter = null;

  // Object to use as a thread-safe lock
  private static final Object lock = new Object();

  /*
   * Instantiate the sync adapter object.
   */
  @Override
  public void onCreate() {
    Timber.e("Service created");

    /*
     * Create the sync adapter as a singleton.
     */
    synchronized (lock) {
      // The adapter is static and created once per process, so later onCreate calls reuse it; the
      // lock stops two creations from racing.
      if (syncAdapter == null) {
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Timber.e("Service destroyed");
  }

  /**
   * Return an object that allows the system to invoke
   * the sync adapter.
   */
  @Override
  public IBinder onBind(Intent intent) {
    // This relies on onCreate having set the adapter, which the Service lifecycle does before
    // onBind.
    return syncAdapter.getSyncAdapterBinder();
  }

}
