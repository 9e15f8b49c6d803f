package com.weldetra.android.trion.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Builds the share intents listed in the forum's share chooser.
 */
public class ShareUtils {
  /**
   * A plain-text send aimed at the one resolved activity of packageName, carrying the content
   * followed by the link.
   */
  public static Intent buildShareIntent(String packageName, ResolveInfo resolveInfo,
      String content, String link) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
    intent.putExtra(Intent.EXTRA_TEXT, content + " " + link);
    return intent;
  }
}
