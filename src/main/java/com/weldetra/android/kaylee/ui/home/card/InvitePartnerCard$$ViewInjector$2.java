package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the invite button opens the invite dialog or the verification prompt.
 */
final class InvitePartnerCard$$ViewInjector$2 extends DebouncingOnClickListener {
  final InvitePartnerCard card;

  InvitePartnerCard$$ViewInjector$2(InvitePartnerCard card) {
    this.card = card;
  }

  @Override
  public void doClick(View view) {
    card.onClickPosButton();
  }
}
