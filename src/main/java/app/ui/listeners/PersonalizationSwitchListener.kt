/*
 * Handles checked-state changes for two switches on the personalization config fragment, chosen by
 * configListenerMode: 0 drives the MFA switch and any other value drives the ads personalization
 * switch. Turning MFA on never enables it here; it opens an intro dialog instead. A device-level
 * ads opt-out blocks turning personalization on.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.weldetra.android.prime.mfa.ui.MFAIntroDialog
import com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment
import com.weldetra.log.Blaster
import com.google.android.material.snackbar.Snackbar
import signup.listeners.ActionClickListener
import timber.log.Timber

class PersonalizationSwitchListener(
  val fragment: PersonalizationConfigFragment,
  val configListenerMode: Int
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(button: CompoundButton, checkMfaSwitch: Boolean) {
    when (configListenerMode) {
      0 -> {
        if (checkMfaSwitch) {
          if (!fragment.mfaPrefs.isMfaEnabled) {
            // enable mfa
            Blaster.logWithTwoParams(
                "button_click_mfa_switch",
                "page_source",
                "account_setting",
                "switch_on",
                "1"
            )
            MFAIntroDialog().show(fragment.parentFragmentManager, "mfa intro")

            // reset switch to disabled state
            fragment.binding.MFASwitch.isChecked = fragment.mfaPrefs.isMfaEnabled
            return
          }
            // do nothing if mfa is enabled
        } else {
          // Turning off only acts when MFA is actually on, so a programmatic uncheck is a no-op.
          if (fragment.mfaPrefs.isMfaEnabled) {
            Blaster.logWithTwoParams(
                "button_click_mfa_switch",
                "page_source",
                "account_setting",
                "switch_on",
                "0"
            )
            fragment.turnOffMFA()
          }
        }
      }
      else -> {
        Timber.d("onIBASwitchChanged $checkMfaSwitch")
        // Comparing with == true treats a null opt-out value as not opted out.
        if (fragment.privacyManager.googleIbaLiveAlias.value == true && checkMfaSwitch) {
          val oops: Snackbar = Snackbar.make(
              fragment.binding.personalizeSwitch,
              "You have set \"Opt out of Ads Personalization\" in device settings. Turn it off first.",
              Snackbar.LENGTH_SHORT
          )
          oops.setAction("GO",
              ActionClickListener(fragment, 5)
          )
          oops.show()
          // Unchecking re-enters this listener with false, which then calls
          // userChangeIBA(false).
          fragment.binding.personalizeSwitch.isChecked = false
        } else {
          fragment.privacyManager.userChangeIBA(checkMfaSwitch)
        }
      }
    }
  }
}
