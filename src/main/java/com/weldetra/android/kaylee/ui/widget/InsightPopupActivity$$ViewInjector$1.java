package com.weldetra.android.kaylee.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the more-insights button opens the premium upsell.
 */
final class InsightPopupActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final InsightPopupActivity target;

  InsightPopupActivity$$ViewInjector$1(InsightPopupActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.openPremium();
  }
}
