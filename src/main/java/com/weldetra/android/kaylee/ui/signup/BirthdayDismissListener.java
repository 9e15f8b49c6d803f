/*
 * When the dialog it listens to is dismissed, clears focus from the birthday input layout of its
 * AccountInfoFragment.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;

public final class BirthdayDismissListener implements DialogInterface.OnDismissListener {
  public final AccountInfoFragment fragment;

  public BirthdayDismissListener(AccountInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    fragment.birthdayInputLayout.clearFocus();
  }
}
