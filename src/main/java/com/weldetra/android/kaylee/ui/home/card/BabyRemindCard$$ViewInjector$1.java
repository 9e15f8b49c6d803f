package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Wired to R.id.download_now by BabyRemindCard$$ViewInjector. Each click calls onClickDownload.
 */
final class BabyRemindCard$$ViewInjector$1 extends DebouncingOnClickListener {
  final BabyRemindCard target;

  BabyRemindCard$$ViewInjector$1(BabyRemindCard target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickDownload();
  }
}
