package com.weldetra.android.prime.community.prefs;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.auto.pref.BasePrefs;
import com.google.gson.Gson;

/**
 * Preferences for community feature
 */
public class GroupPrefs extends BasePrefs {
  public static final String PREFS_NAME = "GroupPrefs";

  /**
   * Values are kept in the preferences file named by PREFS_NAME.
   */
  public GroupPrefs(final FragmentActivity activity) {
    super(activity, PREFS_NAME);
    new Gson();
  }
}
