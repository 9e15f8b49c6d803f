/*
 * Dialog click handler whose action depends on kind, with target cast to a different type for each
 * kind. It stores a tapped option index, ticks both GDPR checkboxes and dismisses the dialog, or
 * logs and opens sign-in.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.signin.SignInActivity;
import com.weldetra.log.Blaster;

public final class OptionClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public OptionClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // target must match the kind (0 OnboardingPref, 1 AccountInfoFragment, 2 or any other
    // SignUpActivity), otherwise the cast throws ClassCastException.
    switch (kind) {
      // which is the tapped item's position, the same index getAnswer later reads from
      // how_pregnant_options.
      case 0:
        ((OnboardingPref) target).setHowPregnant(which);
        break;
      case 1:
        ((AccountInfoFragment) target).gdprCheckBox.setChecked(true);
        ((AccountInfoFragment) target).gdprCheckBox1.setChecked(true);
        dialog.dismiss();
        break;
      case 2:
      default:
        Context context = (SignUpActivity) target;
        Blaster.logWithTwoParams("button_click_onboarding_email_existing", "type", "log_in", "page_source",
            "onboarding_signup_page");
        context.startActivity(new Intent(context, SignInActivity.class));
    }
  }
}
