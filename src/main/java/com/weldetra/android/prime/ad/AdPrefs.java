/*
 * Ad preferences stored under the ForumPrefs name that record the ids of ads the user dismissed.
 */
package com.weldetra.android.prime.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.weldetra.android.auto.pref.BasePrefs;
import com.google.gson.Gson;

public class AdPrefs extends BasePrefs {
  /**
   * Set from outside by AdPrefs_MembersInjector, not by the constructor.
   */
  Gson gson;
  public final static String PREFS_NAME = "ForumPrefs";

  public AdPrefs(Context context) {
    super(context, PREFS_NAME);
  }

  public void saveDismissedAdId(@NonNull String adId) {
    addToStringSet("key_ad_dismiss_list", adId);
  }

}
