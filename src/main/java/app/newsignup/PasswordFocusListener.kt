/*
 * Focus handler for two input fields. Mode 0 handles the password field of the user info fragment,
 * and any other mode handles the centimetre height field of HeightPicker inside a dialog. For the
 * password, gaining focus only logs a click. Losing focus validates the password, updates the
 * error state and the rule list, and logs the result.
 */
package app.newsignup

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.weldetra.android.databinding.NewUserInfoFragmentBinding
import com.weldetra.android.kaylee.ui.newsignup.NewUserInfoFragment
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.ui.picker.HeightPicker
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.trion.utils.ErrorMsgHelper

class PasswordFocusListener(
  val fragment: Fragment,
  val target: Any,
  val mode: Int
) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View, hasFocus: Boolean) {
    when (mode) {
      0 -> {
        val userInfoFragment = fragment as NewUserInfoFragment
        val binding = target as NewUserInfoFragmentBinding
        if (hasFocus) {
          val context = userInfoFragment.requireContext()
          SignUpLoggingHelper.logEventWithoutData(context, "button_click_onboarding_signup_password")
        } else {
          // first holds the unmet requirements; second is passed on to showPasswordRules.
          val pair = userInfoFragment.validatePassword(false)
          val unmet = pair.first
          val empty = unmet.isEmpty()
          ErrorMsgHelper.updateErrorState(binding.passwordSection, empty, "")
          userInfoFragment.showPasswordRules(unmet, pair.second)
          val context = userInfoFragment.requireContext()
          val success = unmet.isEmpty().toString()
          // Reasons are 1-based positions in PasswordUtil.requirements. For example, unmet rules
          // at indexes 0 and 2 log "1,3" with success "false", while an empty list logs an empty
          // reason with "true".
          val reasons = unmet.map { PasswordUtil.requirements.indexOf(it) + 1 }
          val reason = reasons.joinToString(",")
          val map = mapOf("success" to success, "reason" to reason)
          SignUpLoggingHelper.logEvent(context, "onboarding_signup_password_enter", map)
        }
      }
      else -> {
        val picker = fragment as HeightPicker
        val dialog = target as Dialog
        if (hasFocus) {
          val editText = picker.cmHeightEditor
          // Places the cursor after the existing text.
          editText.setSelection(editText.length())
          dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
      }
    }
  }
}
