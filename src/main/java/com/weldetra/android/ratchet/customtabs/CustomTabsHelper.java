/*
 * Finds which installed package should open Custom Tabs. It asks the package manager which
 * activities handle a plain web view intent and keeps those whose package also offers the Custom
 * Tabs service. A non-null result is stored in a static field and returned by later calls without
 * querying again. A null result is not stored, so each call searches again until some package
 * qualifies.
 */
package com.weldetra.android.ratchet.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the browser package that opens Custom Tabs. The choice is cached in packageNameToUse;
 * null means no browser supports Custom Tabs.
 */
public class CustomTabsHelper {
  /**
   * Being public, this can be set from any code; a non-null value is returned as is.
   */
  public static String packageNameToUse;

  public static String getPackageNameToUse(Context context) {
    if (packageNameToUse != null) {
      return packageNameToUse;
    }
    PackageManager pm = context.getPackageManager();
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
    // The package of the activity that would take the view intent without a chooser; it can be
    // null when nothing resolves.
    ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(browserIntent, 0);
    String defaultViewHandlerPackageName = null;
    if (defaultViewHandlerInfo != null) {
      defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
    }

    List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(browserIntent, 0);
    List<String> packagesSupportingCustomTabs = new ArrayList<>();
    for (ResolveInfo info : resolvedActivityList) {
      Intent serviceIntent = new Intent();
      serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
      serviceIntent.setPackage(info.activityInfo.packageName);
      // A handler is kept only if its own package answers a service intent for the Custom Tabs
      // action; the list keeps the package manager's order.
      if (pm.resolveService(serviceIntent, 0) != null) {
        packagesSupportingCustomTabs.add(info.activityInfo.packageName);
      }
    }

    // With several candidates, the default handler wins only if it supports Custom Tabs and no
    // handler declares a filter for particular addresses. Otherwise a fixed list of four package
    // names is tried in order.
    if (packagesSupportingCustomTabs.isEmpty()) {
      packageNameToUse = null;
    } else if (packagesSupportingCustomTabs.size() == 1) {
      packageNameToUse = packagesSupportingCustomTabs.get(0);
    } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
        && !hasSpecializedHandlerIntents(context, browserIntent)
        && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
      packageNameToUse = defaultViewHandlerPackageName;
    } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
      packageNameToUse = "com.android.chrome";
    } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
      packageNameToUse = "com.chrome.beta";
    } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
      packageNameToUse = "com.chrome.dev";
    } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
      packageNameToUse = "com.google.android.apps.chrome";
    }
    // If no listed package is a candidate, the field is still null here, so null is returned even
    // with several candidates installed.
    return packageNameToUse;
  }

  /**
   * Returns true at the first matched filter that names at least one data authority and one data
   * path, that is, one registered for particular addresses rather than any web link.
   */
  private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
    try {
      List<ResolveInfo> handlers = context.getPackageManager()
          .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
      if (handlers == null || handlers.size() == 0) {
        return false;
      }
      for (ResolveInfo handler : handlers) {
        IntentFilter filter = handler.filter;
        if (filter == null || filter.countDataAuthorities() == 0
            || filter.countDataPaths() == 0 || handler.activityInfo == null) {
          continue;
        }
        return true;
      }
    } catch (RuntimeException e) {
      // A RuntimeException from the package manager is logged and counts as no specialized
      // handler.
      Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
    }
    return false;
  }
}
