package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced tap on the download button to onClickDownload.
 */
final class DownloadBabyCard$$ViewInjector$1 extends DebouncingOnClickListener {
  final DownloadBabyCard card;

  DownloadBabyCard$$ViewInjector$1(DownloadBabyCard card) {
    this.card = card;
  }

  @Override public void doClick(View view) {
    card.onClickDownload();
  }
}
