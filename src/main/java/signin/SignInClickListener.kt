/*
 * Handles two sign-in screen clicks: mode 0 closes the activity, and any other mode opens the
 * password reset dialog.
 */
package signin

import android.view.View
import com.weldetra.android.kaylee.ui.signin.RecoverPasswordFragment
import com.weldetra.android.kaylee.ui.signin.SignInActivity
import com.weldetra.log.Blaster

class SignInClickListener(private val activity: SignInActivity,
                          private val mode: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        activity.apply {
          finish()
        }
      }
      else -> {
        activity.apply {
          Blaster.dispatch("button_click_onboarding_login_page_reset_password", null)
          val fragment = RecoverPasswordFragment()
          // The dialog is kept in the activity's recoverPasswordFragment field. It is prefilled
          // with whatever the email field holds, which may be empty.
          recoverPasswordFragment = fragment
          fragment.email = emailEditor.text.toString()

          recoverPasswordFragment
              .show(supportFragmentManager, "ResetPasswordDialogFragment")
        }
      }
    }

  }
}
