package com.weldetra.android.kaylee.ui.me;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.rx.WebFailAction;

/**
 * Failure handler for the invite request. It brings the button back so the user can retry.
 */
class InvitePartnerDialogFragment$4 extends WebFailAction {
  public final InvitePartnerDialogFragment fragment;
  
  public InvitePartnerDialogFragment$4(InvitePartnerDialogFragment fragment, FragmentActivity activity) {
    super(activity, false);
    this.fragment = fragment;
  }
  
  @Override
  public final void call(Throwable throwable) {
    // The button goes back to enabled with its invite label before the base class handles the
    // error.
    this.fragment.inviteButton.setEnabled(true);
    this.fragment.inviteButton.setText(R.string.invite_partner_text);
    super.call(throwable);
  }
}
