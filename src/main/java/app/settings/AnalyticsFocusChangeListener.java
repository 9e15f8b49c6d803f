/*
 * Sends one analytics event when a form field gains focus, and the type field chooses which
 * field's event name is sent. Losing focus sends nothing. Types 0 and 1 cover the invite popup
 * fields, 2 and 3 the login page, and 4 to 6 the signup page. Any other value, negative ones
 * included, counts as the mobile number field.
 */
package app.settings;

import android.view.View;

import com.weldetra.log.Blaster;

public final class AnalyticsFocusChangeListener implements View.OnFocusChangeListener {

  public final int type;

  public AnalyticsFocusChangeListener(final int type) {
    this.type = type;
  }

  @Override
  public void onFocusChange(final View view, final boolean hasFocus) {
    switch (type) {
      case 0:
        if (hasFocus) {
          Blaster.dispatch("button_click_invite_popup_email", null);
        }
        return;
      case 1:
        if (hasFocus) {
          Blaster.dispatch("button_click_invite_popup_name", null);
        }
        return;
      case 2:
        if (hasFocus) {
          Blaster.dispatch("button_click_onboarding_login_page_email", null);
        }
        return;
      case 3:
        if (hasFocus) {
          Blaster.dispatch("button_click_onboarding_login_page_password", null);
        }
        return;
      case 4:
        if (hasFocus) {
          Blaster.dispatch("button_click_onboarding_signup_page_name", null);
        }
        return;
      case 5:
        if (hasFocus) {
          Blaster.dispatch("button_click_onboarding_signup_page_email", null);
        }
        return;
      case 6:
        if (hasFocus) {
          Blaster.dispatch("button_click_onboarding_signup_page_password", null);
        }
        return;
      // Only this default case uses logWithParam, which tags the event with page_source set to
      // account_setting. The other cases dispatch with a null second argument.
      default:
        if (hasFocus) {
          Blaster.logWithParam("button_click_mfa_authentication_mobile_number",
              "page_source", "account_setting");
        }
    }
  }
}
