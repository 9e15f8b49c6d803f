/*
 * Debounced click handler for the download-now button. It opens the download page through
 * IntentUtils, tagged with the download_baby_card source, then branches on whether the user's
 * pregnancy status is BORN.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.utils.IntentUtils;

class DownloadBabyCard$$ViewInjector$2 extends DebouncingOnClickListener {

  public final DownloadBabyCard card;

  public DownloadBabyCard$$ViewInjector$2(DownloadBabyCard card) {
    this.card = card;
  }

  @Override public final void doClick(
      View view
  ) {
    IntentUtils.openDownloadPage(card.getContext(), "download_baby_card");
    if (card.userManager.getPregnancyStatus() == Pregnancy.Status.BORN) {
      throw null;
    } else {
      throw null;
    }
  }
}
