/*
 * Handles the invite card's positive button. It logs a button_click_invite_partner event with
 * home_card as the page source, then either shows the partner invite dialog or asks the user to
 * verify their e-mail. The dialog path casts the card's activity to FragmentActivity to get its
 * support fragment manager, so the card must be hosted in one.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment;
import com.weldetra.android.kaylee.ui.me.SettingsActivity;
import com.weldetra.android.nurture.R;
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
    ImmutableMap.Builder builder = new ImmutableMap.Builder();
    builder.put("page_source", "home_card");
    Blaster.dispatch("button_click_invite_partner", builder.build());
    // Only a verified e-mail opens the invite dialog; otherwise the user is asked to verify first.
    if (UserPref.getEmailVerified() == 1) {
      InvitePartnerDialogFragment.show2(((FragmentActivity) card.getActivity()).getSupportFragmentManager(), null);
    } else {
      // Choosing verify opens SettingsActivity, started from the card's activity.
      new AlertDialog.Builder(card.getActivity()).setMessage(R.string.message_verify_email_before_invite)
          .setPositiveButton(R.string.button_verify_now,
              (dialog, which) -> card.getActivity().startActivity(new Intent(card.getActivity(), SettingsActivity.class)))
          .show();
    }
  }
}
