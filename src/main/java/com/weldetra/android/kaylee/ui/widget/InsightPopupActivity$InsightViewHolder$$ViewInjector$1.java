package com.weldetra.android.kaylee.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on a row's share button shares that row's bound insight.
 */
final class InsightPopupActivity$InsightViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final InsightPopupActivity.InsightViewHolder holder;

  InsightPopupActivity$InsightViewHolder$$ViewInjector$1(InsightPopupActivity.InsightViewHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public void doClick(View view) {
    holder.onShareClick();
  }
}
