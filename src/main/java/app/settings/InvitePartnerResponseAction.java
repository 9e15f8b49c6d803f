/*
 * Success action for the invite-partner request. A response code that is neither 0 nor the other
 * accepted value is thrown as a ResponseCodeError. Otherwise the dialog switches to its invite
 * state for the stored partner name and email.
 */
package app.settings;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment;
import com.weldetra.android.trion.exception.ResponseCodeError;

import rx.functions.Action1;

public final class InvitePartnerResponseAction implements Action1<NurtureDictionaryResponse> {

  public final InvitePartnerDialogFragment fragment;
  public final String partnerName;
  public final String partnerEmail;

  public InvitePartnerResponseAction(final InvitePartnerDialogFragment fragment,
      final String partnerName, final String partnerEmail) {
    this.fragment = fragment;
    this.partnerName = partnerName;
    this.partnerEmail = partnerEmail;
  }

  @Override
  public void call(final NurtureDictionaryResponse resp) {
    int rc = resp.getRc();
    // 1017 is accepted alongside success
    if (rc != 0 && rc != 1017) {
      // Throwing here ends the call before showInviteState runs, so the dialog is left as it was.
      throw new ResponseCodeError(rc, resp.getMessage());
    }
    fragment.showInviteState(partnerName, partnerEmail, false);
  }
}
