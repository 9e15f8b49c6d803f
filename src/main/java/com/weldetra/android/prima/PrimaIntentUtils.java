/*
 * Opens an app's store listing by trying the market scheme first, then the web page, and shows a
 * toast if neither can be opened. launchApp starts an installed app and falls back to the listing
 * when the app has no launch intent or cannot be started.
 */
package com.weldetra.android.prima;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.weldetra.android.nurture.R;

public class PrimaIntentUtils {
  public static void openMarket(Context ctx, String packageName) {
    String referrer = "utm_source=" + ctx.getPackageName() + "&utm_medium=app";

    Uri.Builder builder = Uri.parse("market://details?id=" + packageName).buildUpon();
    // The referrer is percent-encoded as a single parameter value, so its own = and & do not split
    // it. From package a, it reads utm_source=a&utm_medium=app before encoding.
    builder.appendQueryParameter("referrer", referrer);
    Intent marketLink = new Intent(Intent.ACTION_VIEW, builder.build());
    try {
      ctx.startActivity(marketLink);
    } catch (ActivityNotFoundException e) {
      // url cannot be opened by corresponding apps.
      builder = Uri.parse("https://play.google.com/store/apps/details?id="
          + packageName).buildUpon();
      builder.appendQueryParameter("referrer", referrer);
      try {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
      } catch (ActivityNotFoundException e2) {
        Toast.makeText(ctx, R.string.prima_error_launch_market,
            Toast.LENGTH_LONG).show();
      }
    }
  }

  public static void launchApp(Context ctx, String packageName) {
    Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent != null) {
      try {
        ctx.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        openMarket(ctx, packageName);
      }
    } else {
      openMarket(ctx, packageName);
    }
  }
}
