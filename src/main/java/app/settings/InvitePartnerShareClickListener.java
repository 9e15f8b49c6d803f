/*
 * Click handler that logs the invite instruction event with the partner's name and email. It then
 * opens a messaging app prefilled with an invitation text and closes the invite dialog. The
 * existingPartner flag chooses between two string resources, and both are formatted with the
 * partner email and the same invite address.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

public final class InvitePartnerShareClickListener implements View.OnClickListener {

  public final InvitePartnerDialogFragment fragment;
  public final String partnerEmail;
  public final String partnerName;
  public final boolean existingPartner;

  public InvitePartnerShareClickListener(
      final InvitePartnerDialogFragment fragment,
      final String partnerName,
      final String partnerEmail,
      final boolean existingPartner) {
    this.fragment = fragment;
    this.partnerName = partnerName;
    this.partnerEmail = partnerEmail;
    this.existingPartner = existingPartner;
  }

  @Override
  public void onClick(final View view) {
    Blaster.logWithTwoParams("button_click_invite_popup_sent_instruction",
        "partner_name", partnerName, "partner_email", partnerEmail);
    // Open the SMS app with a prefilled invitation text
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // A bare sms: URI with ACTION_VIEW names no recipient, so the recipient is picked in the
    // messaging app. The text itself travels in the sms_body extra.
    intent.setData(Uri.parse("sms:"));
    intent.putExtra("sms_body", existingPartner
        ? fragment.getString(R.string.invite_exist_partner_share_text, partnerEmail,
            "https://www.sample-app.example/invite")
        : fragment.getString(R.string.invite_partner_share_text, partnerEmail,
            "https://www.sample-app.example/invite"));
    fragment.startActivity(intent);
    // Unlike dismiss, dismissAllowingStateLoss does not throw if the host has already saved its
    // state. That can happen once the started activity takes over the screen.
    fragment.dismissAllowingStateLoss();
  }
}
