/*
 * Binds the three password fields of ChangePasswordFragment from an inflated view by resource id,
 * and reset sets them back to null.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class ChangePasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChangePasswordFragment target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted field name is used
    // in that error message.
    target.oldPasswordTextView = (AutoCompleteTextView) finder.findRequiredView(source, R.id.old_password, "field 'oldPasswordTextView'");
    target.newPasswordTextView = (AutoCompleteTextView) finder.findRequiredView(source, R.id.new_password, "field 'newPasswordTextView'");
    target.confirmPasswordTextView = (AutoCompleteTextView) finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPasswordTextView'");
  }

  public static void reset(ChangePasswordFragment target) {
    target.oldPasswordTextView = null;
    target.newPasswordTextView = null;
    target.confirmPasswordTextView = null;
  }
}
