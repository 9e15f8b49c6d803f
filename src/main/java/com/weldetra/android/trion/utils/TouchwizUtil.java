package com.weldetra.android.trion.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the app icon for Samsung (TouchWiz) launchers, which read it from a
 * broadcast. Other launchers ignore the broadcast.
 */
public class TouchwizUtil {

  public static void setBadgeCount(Context context, int count) {
    String launcherClass = getLauncherClassName(context);
    if (launcherClass == null) {
      return;
    }
    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
    intent.putExtra("badge_count", count);
    intent.putExtra("badge_count_package_name", context.getPackageName());
    intent.putExtra("badge_count_class_name", launcherClass);
    context.sendBroadcast(intent);
  }

  private static String getLauncherClassName(Context context) {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    return launch != null && launch.getComponent() != null
        ? launch.getComponent().getClassName() : null;
  }
}
