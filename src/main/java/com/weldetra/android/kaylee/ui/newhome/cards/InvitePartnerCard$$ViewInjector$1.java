/*
 * Debounced click handler that InvitePartnerCard's injector binds to the negative button; it holds
 * a reference to the card.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InvitePartnerCard$$ViewInjector$1 extends DebouncingOnClickListener {

  public final InvitePartnerCard card;

  public InvitePartnerCard$$ViewInjector$1(InvitePartnerCard card) {
    this.card = card;
  }

  @Override public final void doClick(
      View view
  ) {
    throw null;
  }
}
