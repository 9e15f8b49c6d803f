/*
 * Handles two kinds of click, chosen by mode: mode 0 is the connect button of
 * InvitePartnerDialogFragment, and every other mode cancels the AlertDialog passed as source. For
 * an invite, the listener logs the typed name and email and validates both fields. If both pass,
 * it disables the button and sends a partner_info map through the user API. It then subscribes
 * result handlers that stay attached until the fragment pauses. Success goes to
 * InvitePartnerResponseAction with the submitted name and email, and errors go to
 * InviteFailAction. TimeToGlowPopup uses mode 1 for its close button.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.settings.InvitePartnerResponseAction;

import com.weldetra.android.kaylee.api.base.APIParameter;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.kaylee.utils.ErrorMsgUtil;
import com.weldetra.android.kaylee.utils.KeyboardUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.log.Blaster;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public final class PopupClickListener implements View.OnClickListener {
  public final Object source;
  public final int mode;

  public PopupClickListener(Object source, int mode) {
    this.mode = mode;
    this.source = source;
  }

  @Override public final void onClick(View v) {
    switch (this.mode) {
    case 0:

      InvitePartnerDialogFragment fragment = (InvitePartnerDialogFragment) source;
      // A detached fragment has no activity or fields to work with, so the click is ignored.
      if (!fragment.isDetached()) {
        KeyboardUtil.hideKeyboard(fragment.getActivity());
        // A null field text is logged as an empty string, but the validation below receives it as
        // null.
        Blaster.logEvent("button_click_invite_popup_connect", "partner_name",
            fragment.nameField.getText() == null ? "" : fragment.nameField.getText().toString(),
            "partner_email", fragment.emailField.getText() == null ? ""
                : fragment.emailField.getText().toString());
        if (!fragment.isDetached()) {
          KeyboardUtil.hideKeyboard(fragment.getActivity());
          fragment.validationEnabled = true;
          // The invite is only attempted when UserPref.getMajor() is non-zero; otherwise the click
          // ends after logging and hiding the keyboard.
          if (UserPref.getMajor() != 0) {
            String partnerName = fragment.nameField.getText() == null ? null
                : fragment.nameField.getText().toString();
            String partnerEmail = fragment.emailField.getText() == null ? null
                : fragment.emailField.getText().toString();
            // A null or empty name fails. Both fields are checked and marked before the combined
            // test, so the user sees every error from a single click.
            boolean isValidName = !TextUtils.isEmpty(partnerName);
            ErrorMsgUtil.setLayoutError(fragment.nameSection, isValidName,
                fragment.getString(R.string.invite_partner_invalid_name));
            boolean isValidEmail = EmailAddressUtil.isValidEmail(partnerEmail);
            ErrorMsgUtil.setLayoutError(fragment.emailSection, isValidEmail,
                fragment.getString(R.string.invite_partner_invalid_email));
            if (isValidName && isValidEmail) {
              // The button is disabled before the request goes out, so a second tap cannot submit
              // the same invite again while the request is pending.
              fragment.inviteButton.setEnabled(false);
              fragment.inviteButton.setText(R.string.invite_partner_text_inviting);
              UserClient userClient = fragment.userClient;
              HashMap partnerInfo = new HashMap<>();
              partnerInfo.put("email", partnerEmail);
              partnerInfo.put("name", partnerName);
              UserApiInternal api = userClient.apiProvider.get();
              APIParameter.Builder builder = new APIParameter.Builder();
              // The map is nested under the partner_info key, giving {partner_info: {email: ...,
              // name: ...}}, and that whole object is turned into the request body.
              builder.putMap("partner_info", partnerInfo);
              Observable<NurtureDictionaryResponse> observable =
                  api._invitePartnerViaEmail(new APIParameter(builder).toRequestBody());
              Observable scheduled = (Observable) androidx.core.content.ContentHelpers.ioToMainThread(observable, observable);
              // bindUntilEvent(PAUSE) ends the subscription when the fragment pauses, so a
              // response that arrives later reaches neither handler.
              Func1 lifecycle = fragment.bindUntilEvent(FragmentLifeCycleEvent.PAUSE);
              ((Observable) lifecycle.call(scheduled))
                  .subscribe(new InvitePartnerResponseAction(fragment, partnerName, partnerEmail),
                      new InvitePartnerDialogFragment.InviteFailAction(fragment, fragment.getActivity()));
            }
          }
        }
      }
    return;

    default:

      AlertDialog dialog = (AlertDialog) source;
      // cancel() rather than dismiss() fires the dialog's cancel path, which is how
      // TimeToGlowPopup.onCancel gets to log its cancel event.
      dialog.cancel();
    return;
    }
  }
}
