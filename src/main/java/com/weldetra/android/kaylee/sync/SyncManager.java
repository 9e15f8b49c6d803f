/*
 * Records the names of locally changed user fields in the "modifiedUserData" string set in
 * SyncPrefs. Pusher.buildUserJson sends only those fields. A successful push replaces the set with
 * the fields still differing from what was sent.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetra.android.kaylee.prefs.SyncPrefs;
import com.google.common.collect.Iterators;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SyncManager {

  public final Context context;

  public SyncManager(Context context) {
    this.context = context;
  }

  /**
   * Adds one field name. A name already present leaves the set's contents unchanged, though the
   * set is still written back with apply.
   */
  public final void addModifiedUserData(String field) {
    new SyncPrefs(this.context);
    Iterable<String> storedData = SyncPrefs.preferences.get().getStringSet("modifiedUserData", null);
    // copy the stored set; the instance returned by SharedPreferences must not be modified
    Set<String> modifiedUserData;
    if (storedData == null) {
      modifiedUserData = new HashSet<>();
    } else if (storedData instanceof Collection) {
      modifiedUserData = new HashSet<>((Collection<String>) storedData);
    } else {
      Iterator<String> iterator = storedData.iterator();
      modifiedUserData = new HashSet<>();
      Iterators.addAll(modifiedUserData, iterator);
    }

    modifiedUserData.add(field);
    SharedPreferences.Editor editor = SyncPrefs.preferences.get().edit();
    editor.putStringSet("modifiedUserData", modifiedUserData);
    editor.apply();
  }
}
