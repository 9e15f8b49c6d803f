package com.weldetra.android.kaylee.ui.me;

import android.text.Editable;
import android.text.TextUtils;

import com.weldetra.android.kaylee.utils.ErrorMsgUtil;
import com.weldetra.android.kaylee.utils.TextWatcherWrapper;
import com.weldetra.android.nurture.R;

/**
 * Live name check. A name counts as valid when it is non-empty.
 */
class InvitePartnerDialogFragment$3 extends TextWatcherWrapper {
  public final InvitePartnerDialogFragment fragment;
  
  public InvitePartnerDialogFragment$3(InvitePartnerDialogFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void afterTextChanged(Editable editable) {
    if (this.fragment.validationEnabled) {
      // XOR with true negates isEmpty. So "" gives false and shows the error, and "Ann" gives
      // true.
      boolean bool = TextUtils.isEmpty(editable.toString()) ^ true;
      InvitePartnerDialogFragment invitePartnerDialogFragment = this.fragment;
      ErrorMsgUtil.setLayoutError(invitePartnerDialogFragment.nameSection, bool, invitePartnerDialogFragment.getString(R.string.invite_partner_invalid_name));
    } 
  }
}
