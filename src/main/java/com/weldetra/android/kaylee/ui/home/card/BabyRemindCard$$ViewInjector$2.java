package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Wired to R.id.download_reject by BabyRemindCard$$ViewInjector. Each click calls
 * onClickDownloadLater.
 */
final class BabyRemindCard$$ViewInjector$2 extends DebouncingOnClickListener {
  final BabyRemindCard target;

  BabyRemindCard$$ViewInjector$2(BabyRemindCard target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickDownloadLater();
  }
}
