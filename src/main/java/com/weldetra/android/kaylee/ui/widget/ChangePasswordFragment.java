/*
 * Dialog for changing the password. onCreateDialog injects userClient and accounts, inflates the
 * form, builds an AlertDialog and binds the three text fields with ButterKnife. Once the dialog is
 * shown, the positive button's click handling is replaced with validation. Valid input goes to
 * updatePassword, which sends the request off the main thread and handles the reply on it, storing
 * a returned token and dismissing on success; failures are passed to WebFailAction.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.User;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.rx.WebSuccessAction;
import com.google.common.base.Preconditions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordFragment extends BaseDialogFragment {
  UserClient userClient;
  NurtureAccounts accounts;

  AutoCompleteTextView oldPasswordTextView;
  AutoCompleteTextView newPasswordTextView;
  AutoCompleteTextView confirmPasswordTextView;

  @Override public Dialog onCreateDialog(Bundle savedDialogInstanceState) {
    // Injection must come first, since updatePassword later relies on userClient and accounts
    // being set.
    NurtureApplication.a(this).d().a(this);

    View view = Preconditions.checkNotNull(LayoutInflater.from(getActivity())
        .inflate(R.layout.fragment_update_password, null, false));
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    builder.setTitle(R.string.update_password_fragment_title);
    builder.setNegativeButton(R.string.common_cancel, null);
    builder.setPositiveButton(com.weldetra.android.prime.R.string.common_done,
        (DialogInterface dialog, int which) -> {
        });

    builder.setView(view);
    final AlertDialog dialog = builder.create();
    // Binding after inflation and before the dialog is shown ensures the three fields are set
    // before the click handler reads them.
    ButterKnife.inject(this, view);

    // The positive button is rebound so that invalid input keeps the dialog open
    dialog.setOnShowListener((d) -> dialog
        .getButton(AlertDialog.BUTTON_POSITIVE)
        .setOnClickListener((v) -> {
          final String oldPassword = oldPasswordTextView.getText().toString();
          final String newPassword = newPasswordTextView.getText().toString();
          final String confirmPassword = confirmPasswordTextView.getText().toString();
          // Length is checked before matching, so old "secret1", new "abc" and confirm "xyz"
          // reports too short, not a mismatch; the confirm field is only compared, never
          // length-checked.
          if (isValidPassword(oldPassword) && isValidPassword(newPassword)) {
            if (!TextUtils.equals(newPassword, confirmPassword)) {
              b(R.string.reset_password_does_not_match, 0);
            } else {
              updatePassword(oldPassword, newPassword);
            }
          } else {
            b(R.string.error_password_too_short, 0);
          }
        }));

    return dialog;
  }

  /**
   * Requires at least six characters: "abc12" (5) fails, "abc123" passes, and null fails.
   */
  boolean isValidPassword(String password) {
    return password != null && password.length() >= 6;
  }

  void updatePassword(String oldPassword, String newPassword) {
    // The request runs on the io scheduler and its result is delivered on the main thread, so
    // onSuccess can dismiss the dialog directly.
    userClient
        .b(oldPassword, newPassword)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new WebSuccessAction<NurtureSingleObjectResponse<User>>() {
          @Override public void onSuccess(
              NurtureSingleObjectResponse<User> userNurtureSingleObjectResponse) {
            // The token is stored only when the response carries a non-empty encrypted token.
            // The dialog is dismissed on every success either way.
            if (userNurtureSingleObjectResponse != null
                && userNurtureSingleObjectResponse.getObject() != null) {
              String token = userNurtureSingleObjectResponse.getObject().getEncryptedToken();
              if (!TextUtils.isEmpty(token)) {
                accounts.b(token);
              }
            }
            // dismissAllowingStateLoss avoids an exception if the fragment's state was already
            // saved when the response arrives.
            ChangePasswordFragment.this.dismissAllowingStateLoss();
          }
        }, new WebFailAction(getContext()));
  }
}
