/*
 * Opens a URI in a Custom Tab whose toolbar takes the theme's primary color, or passes it to a
 * fallback when no browser package that supports Custom Tabs is found. launchCustomTab builds and
 * styles the intent, then hands it to launchWithFallback. That method asks CustomTabsHelper for a
 * package and either pins the intent to that package or calls the fallback.
 */
package com.weldetra.android.ratchet.customtabs;

import android.app.Activity;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsIntent;
import android.util.TypedValue;

import com.weldetra.android.ratchet.R;

public class CustomTabActivityHelper {

  public static void launchCustomTab(final Activity activity,
      final Uri uri,
      final String failureMessage) {

    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    TypedValue typedValue = new TypedValue();
    // Passing true resolves attribute references, so typedValue.data holds the final color value
    // that the toolbar uses.
    activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
    builder.setToolbarColor(typedValue.data);
    builder.setShowTitle(true);

    CustomTabsIntent customTabsIntent = builder.build();

    CustomTabActivityHelper.launchWithFallback(activity, customTabsIntent, uri, new WebviewFallback(), failureMessage);
  }

  public static void launchWithFallback(Activity activity,
      CustomTabsIntent customTabsIntent,
      Uri uri,
      CustomTabFallback fallback,
      String failureMessage) {

    String packageName = CustomTabsHelper.getPackageNameToUse(activity);

    //If we cant find a package name, it means there is no browser that supports
    //Chrome Custom Tabs installed. So, we use the fallback
    if (packageName == null) {
      // If there is no package and the fallback is null, the call does nothing and the URI is
      // never opened.
      if (fallback != null) {
        fallback.onFallback(activity, uri, failureMessage);
      }
    } else {
      // Setting the package makes the tab open in the chosen browser instead of letting the system
      // pick one.
      customTabsIntent.intent.setPackage(packageName);
      customTabsIntent.launchUrl(activity, uri);
    }
  }

  public interface CustomTabFallback {
    void onFallback(Activity activity, Uri uri, String failureMessage);
  }

}
