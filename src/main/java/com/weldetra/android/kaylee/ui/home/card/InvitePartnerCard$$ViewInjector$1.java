package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the dismiss button records the dismissal and hides the card.
 */
final class InvitePartnerCard$$ViewInjector$1 extends DebouncingOnClickListener {
  final InvitePartnerCard card;

  InvitePartnerCard$$ViewInjector$1(InvitePartnerCard card) {
    this.card = card;
  }

  @Override
  public void doClick(View view) {
    card.onClickNegButton();
  }
}
