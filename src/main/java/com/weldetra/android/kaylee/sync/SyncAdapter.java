package com.weldetra.android.kaylee.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/*
 * Define a sync adapter for the app.
 * <p/>
 * <p>This class is instantiated in {@link SyncService}, which also binds
 * SyncAdapter to the system.
 * <p/>
 * <p>The system calls onPerformSync() via an RPC call through the IBinder
 * object supplied by SyncService.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

  /*
   * Set up the sync adapter.
   */
  public SyncAdapter(
      Context context,
      boolean autoInitialize) {
    // autoInitialize goes straight to the framework; SyncService, the caller shown here, always
    // passes true.
    super(context, autoInitialize);

  }

  /*
   * Runs in a background thread; nothing is synced here.
   */
  @Override
  public void onPerformSync(
      Account account,
      Bundle extras,
      String authority,
      ContentProviderClient provider,
      SyncResult syncResult) {
  }
}
