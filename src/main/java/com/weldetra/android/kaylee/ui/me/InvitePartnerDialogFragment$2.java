package com.weldetra.android.kaylee.ui.me;

import android.text.Editable;

import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.kaylee.utils.ErrorMsgUtil;
import com.weldetra.android.kaylee.utils.TextWatcherWrapper;
import com.weldetra.android.nurture.R;

/**
 * Live email check for the invite form. It only runs once validation is switched on.
 */
class InvitePartnerDialogFragment$2 extends TextWatcherWrapper {
  public final InvitePartnerDialogFragment fragment;
  
  public InvitePartnerDialogFragment$2(InvitePartnerDialogFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void afterTextChanged(Editable editable) {
    if (this.fragment.validationEnabled) {
      // The result is passed as the "valid" flag. False shows the invalid-email error on
      // emailSection.
      boolean bool = EmailAddressUtil.isValidEmail(editable.toString());
      InvitePartnerDialogFragment invitePartnerDialogFragment = this.fragment;
      ErrorMsgUtil.setLayoutError(invitePartnerDialogFragment.emailSection, bool, invitePartnerDialogFragment.getString(R.string.invite_partner_invalid_email));
    } 
  }
}
