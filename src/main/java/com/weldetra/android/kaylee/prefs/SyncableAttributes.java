package com.weldetra.android.kaylee.prefs;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;

/**
 * Lists the four attribute names treated as syncable. The array is public and static, so its
 * contents can be changed from outside.
 */
public class SyncableAttributes {
  public static final String[] syncableNames = new String[] {
      "daily_task", "daily_log", "article_categories", "review_card_control"
  };
  public final Context context;

    public SyncableAttributes(Context context) {
        // A null context fails here with a NullPointerException, not later.
        this.context = checkNotNull(context);
    }
}
