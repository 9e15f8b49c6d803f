package com.weldetra.android.prime.community.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/**
 * The forum's own preferences, in the "ForumPrefs" file (the recently used stickers live here).
 */
public class ForumPrefs extends BasePrefs {
  public ForumPrefs(Context context) {
    super(context, "ForumPrefs");
  }
}
