package com.weldetra.android.kaylee.ui.home.card;

import android.content.DialogInterface;
import android.content.Intent;

import com.weldetra.android.kaylee.ui.me.SettingsActivity;

class InvitePartnerCard$1 implements DialogInterface.OnClickListener {
  final InvitePartnerCard card;

  InvitePartnerCard$1(InvitePartnerCard card) {
    super();
    this.card = card;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The verify-now button opens the settings screen, started from the activity hosting this
    // card.
    Intent intent = new Intent(this.card.getActivity(), SettingsActivity.class);
    this.card.getActivity().startActivity(intent);
  }
}
