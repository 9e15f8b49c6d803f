package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.utils.ClickUtil;

/**
 * Back button. ClickUtil.allowClick gates taps on top of the debouncing base class, then it acts
 * like system back.
 */
class HealInfoPastActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  public final HealInfoPastActivity activity;

  public HealInfoPastActivity$$ViewInjector$1(HealInfoPastActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    if (ClickUtil.allowClick()) {
      activity.onBackPressed();
    }
  }
}
