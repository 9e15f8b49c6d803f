/*
 * Focus handler for three fields chosen by mode. Modes 0 and 1 are the name and email fields of
 * the user info fragment: they log a click on gaining focus and validate on losing it. Any other
 * mode handles a VerifyCodeView.
 */
package app.newsignup

import android.view.View
import com.weldetra.android.kaylee.ui.newsignup.NewUserInfoFragment
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.log.Blaster

class SignUpFocusListener(val target: Any, val mode: Int) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View, hasFocus: Boolean) {
    when (mode) {
      0 -> {
        val fragment = target as NewUserInfoFragment
        if (hasFocus) {
          val context = fragment.requireContext()
          SignUpLoggingHelper.logEventWithoutData(context, "button_click_onboarding_signup_name")
        } else {
          fragment.validateName(false)
        }
      }
      1 -> {
        val fragment = target as NewUserInfoFragment
        if (hasFocus) {
          val context = fragment.requireContext()
          SignUpLoggingHelper.logEventWithoutData(context, "button_click_onboarding_signup_email")
        } else {
          fragment.validateEmail(false)
        }
      }
      else -> {
        val verifyCodeView = target as VerifyCodeView
        if (hasFocus) {
          // Scene 0 logs the security-check event and any other scene logs the mobile
          // authentication event, both with the view's page source.
          Blaster.logWithParam(
              if (verifyCodeView.scene == 0) "button_click_mfa_security_check_input_code"
              else "button_click_mfa_authentication_mobile_input_code",
              "page_source",
              verifyCodeView.pageSource
          )
          val binding = verifyCodeView.binding
          // Entering the code field resets the underline and clears any error message; losing
          // focus does nothing.
          binding.verifyCodeEdit.setBackgroundResource(R.drawable.bg_input_underline_1dp_grey)
          binding.errorMessage.text = ""
        }
      }
    }
  }
}
