package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * Holds only the supplier for the "sync" file. It is null until an instance is built, and each
 * construction replaces it.
 */
public class SyncPrefs {

  public static Supplier<SharedPreferences> preferences;

  public SyncPrefs(final Context context) {
    preferences = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override public SharedPreferences get() {
        return context.getSharedPreferences("sync",
            Context.MODE_PRIVATE);
      }
    });
  }

  /**
   * Device time in seconds of the last completed pull.
   */
  public long getLastSyncTime() {
    return preferences.get().getLong("lastSyncTime", 0L);
  }

  public void setLastSyncTime(long seconds) {
    preferences.get().edit().putLong("lastSyncTime", seconds).apply();
  }

  /**
   * Server timestamp that the next pull asks for changes since.
   */
  public long getLastPullTimestamp() {
    return preferences.get().getLong("lastPullTimestamp", 0L);
  }

  public void setLastPullTimestamp(long timestamp) {
    preferences.get().edit().putLong("lastPullTimestamp", timestamp).apply();
  }

  public void setServerTimestamp(long timestamp) {
    preferences.get().edit().putLong("serverTimestamp", timestamp).apply();
  }

  /**
   * The checklist timestamp sent with a pull. No checklist timestamp is kept, so like the article
   * one it is -1 and checklists come whole with every pull.
   */
  public long getPullParams() {
    return -1L;
  }

}
