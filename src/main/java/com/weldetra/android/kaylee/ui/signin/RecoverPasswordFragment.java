/*
 * Shows a dialog that collects an email address and asks the user API to send a password-recovery
 * message to it. onCreateDialog builds the form. Once the dialog is shown, it wires the send
 * button to check the input, store it in the email field and call sendRecoveryEmail.
 * sendRecoveryEmail posts the address and, on success, dismisses the dialog with a toast; failures
 * go to MFAFailAction with REQUEST_CODE, and onActivityResult then resends with the stored email.
 */
package com.weldetra.android.kaylee.ui.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContentHelpers;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.api.base.APIParameter;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.ui.widget.EmailAutoCompleteTextViewHelper;
import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.mfa.rest.MFAFailAction;
import com.weldetra.android.prime.mfa.rest.MFASuccessAction;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rest.JsonDictResponse;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.JsonObject;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RecoverPasswordFragment extends BaseDialogFragment {
  public static final String TAG = "RecoverPasswordFragment";
  /**
   * Shared between MFAFailAction and onActivityResult; only results carrying this code trigger a
   * resend.
   */
  private static final int REQUEST_CODE = 9007;

  @Inject public UserClient userClient;

  public AutoCompleteTextView emailEditor;
  /**
   * Last address set by the caller or entered in the dialog; it is prefilled into the editor when
   * non-empty and reused by the retry in onActivityResult.
   */
  public String email;

  @Override public final void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach so userClient is ready before any later lifecycle step
    // needs it.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
    final FragmentActivity activity = requireActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(R.string.sign_in_forgot_password_dialog_title);

    View inflate = View.inflate(activity, R.layout.signin_forget_password_dialog, null);
    emailEditor = inflate.findViewById(R.id.email);

    // A null or empty email gets the autocomplete helper; a preset address is shown as-is without
    // it.
    if (TextUtils.isEmpty(email)) {
      new EmailAutoCompleteTextViewHelper(activity, emailEditor);
    } else {
      emailEditor.setText(email);
    }

    builder.setView(inflate);

    builder.setNegativeButton(R.string.dialog_cancel_button, null);
    // The click listener is set in the OnShowListener so that an invalid email keeps the dialog open
    builder.setPositiveButton(R.string.sign_in_forgot_password_dialog_send, null);

    final AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(final DialogInterface dialogInterface) {
        // Replacing the button's listener also stops a tap from dismissing the dialog, so it
        // closes only from the success callback in sendRecoveryEmail.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            Editable text = emailEditor.getText();
            // Null text, or an address rejected by EmailAddressUtil, only shows a toast and sends
            // nothing.
            if (text != null && EmailAddressUtil.isValidEmail(text.toString())) {
              email = text.toString();
              sendRecoveryEmail(email);
            } else {
              showToast(R.string.error_invalid_email, 0);
            }
          }
        });
      }
    });
    return dialog;
  }

  @Override public final void onActivityResult(int requestCode, int resultCode,
      @Nullable final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Retry once the request started by MFAFailAction returns OK
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      sendRecoveryEmail(email);
    }
  }

  public final void sendRecoveryEmail(String email) {
    // The body nests the address under userinfo, as userinfo -> {email: address}.
    HashMap userInfo = new HashMap<>();
    userInfo.put("email", email);
    UserApiInternal api = userClient.apiProvider.get();
    APIParameter.Builder builder = new APIParameter.Builder();
    builder.putMap("userinfo", userInfo);
    Observable<JsonDictResponse<JsonObject>> observable =
        api._recover_password(new APIParameter(builder).toRequestBody());
    Observable wrapped = (Observable) ContentHelpers.ioToMainThread(observable, observable);
    // The transformer from bindUntilEvent with the DESTORY event is applied to the wrapped
    // observable before subscribing.
    Func1 transformer = bindUntilEvent(FragmentLifeCycleEvent.DESTORY);
    ((Observable) transformer.call(wrapped))
        .subscribe(new MFASuccessAction() {
          @Override public void onSuccess(JsonResponse result) {
            // dismissAllowingStateLoss lets the dialog close even when the response arrives after
            // the fragment's state has been saved.
            dismissAllowingStateLoss();
            showToast(R.string.forgot_password_recovery_password_success, 0);
          }
        }, new MFAFailAction(this, REQUEST_CODE) {
          @Override public final void handleFailure(Throwable e) {
          }
        });
  }
}
