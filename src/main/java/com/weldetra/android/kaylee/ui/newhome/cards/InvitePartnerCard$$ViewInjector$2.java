package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

class InvitePartnerCard$$ViewInjector$2 extends DebouncingOnClickListener {

  public final InvitePartnerCard card;

  public InvitePartnerCard$$ViewInjector$2(InvitePartnerCard card) {
    this.card = card;
  }

  @Override public final void doClick(
      View view
  ) {
    // Logs button_click_invite_partner with page_source home_card on each debounced tap of the
    // positive button.
    ImmutableMap.Builder builder = new ImmutableMap.Builder();
    builder.put("page_source", "home_card");
    Blaster.dispatch("button_click_invite_partner", builder.build());
    throw null;
  }
}
