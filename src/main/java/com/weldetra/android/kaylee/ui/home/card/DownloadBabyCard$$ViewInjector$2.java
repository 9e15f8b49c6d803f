package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced tap on the later button to onClickDownloadLater.
 */
final class DownloadBabyCard$$ViewInjector$2 extends DebouncingOnClickListener {
  final DownloadBabyCard card;

  DownloadBabyCard$$ViewInjector$2(DownloadBabyCard card) {
    this.card = card;
  }

  @Override public void doClick(View view) {
    card.onClickDownloadLater();
  }
}
