/*
 * Responds to a link click by calling TooltipActivity.showTooltip with the context given at
 * construction and the clicked URL.
 */
package com.weldetra.android.kaylee.utils;

import android.content.Context;

import com.weldetra.android.kaylee.ui.widget.TooltipActivity;

public class TooltipLinkClickMaker extends LinkClickMaker {
  public final Context context;

  public TooltipLinkClickMaker(Context context) {
    this.context = context;
  }

  @Override public final void onLinkClick(String url) {
    TooltipActivity.showTooltip(context, url);
  }
}
