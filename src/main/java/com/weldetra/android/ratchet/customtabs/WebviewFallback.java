package com.weldetra.android.ratchet.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the page in the in-app WebviewActivity when no browser supports Custom Tabs.
 */
public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {
  @Override
  public void onFallback(Activity activity, Uri uri, String failureMessage) {
    Intent intent = new Intent(activity, WebviewActivity.class);
    intent.putExtra("extra.url", uri.toString());
    activity.startActivity(intent);
  }
}
