/*
 * Binds the BasePrefs behaviour to the store named GlobalPrefs and adds no keys of its own.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

public class GlobalPrefs extends BasePrefs {

  public static final String PREFS_NAME = "GlobalPrefs";

  public GlobalPrefs(Context context) {
    super(context, PREFS_NAME);
  }

}
