package com.weldetra.android.kaylee.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the main view closes the popup, the same as back.
 */
final class InsightPopupActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final InsightPopupActivity target;

  InsightPopupActivity$$ViewInjector$2(InsightPopupActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onMainClick();
  }
}
