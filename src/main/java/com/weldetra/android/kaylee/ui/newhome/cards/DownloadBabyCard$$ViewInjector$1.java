/*
 * Debounced click handler that DownloadBabyCard's injector attaches to the later button; it
 * branches on whether the user's pregnancy status is BORN.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.model.Pregnancy;

class DownloadBabyCard$$ViewInjector$1 extends DebouncingOnClickListener {

  public final DownloadBabyCard card;

  public DownloadBabyCard$$ViewInjector$1(DownloadBabyCard card) {
    this.card = card;
  }

  @Override public final void doClick(
      View view
  ) {
    // Reads the status through the card's userManager, which must be set before the first click.
    if (card.userManager.getPregnancyStatus() == Pregnancy.Status.BORN) {
      System.currentTimeMillis();
      throw null;
    } else {
      System.currentTimeMillis();
      throw null;
    }
  }
}
