/*
 * Reacts to a switch toggle and routes the new checked state by type: 0 writes a debug preference,
 * 1 toggles a timelapse mask, 2 handles the ad personalization switch, and any other value handles
 * the MFA switch. Each branch casts the target to the class it expects, so a type paired with the
 * wrong target throws ClassCastException.
 */
package app.debug

import android.widget.CompoundButton
import androidx.core.content.ContentHelpers
import com.weldetra.android.kaylee.prefs.DebugPref
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import com.weldetra.android.prime.mfa.ui.MFAIntroDialog
import com.weldetra.android.prime.ui.widget.IBASettingFragment
import com.weldetra.android.prime.ui.widget.MFASettingFragment
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.android.material.snackbar.Snackbar
import signup.listeners.ActionClickListener
import timber.log.Timber

class CheckedChangeHandler(private val target: Any, private val type: Int) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
    when (type) {
      0 -> {
        target as DebugActivity
        // The DebugPref instance is not kept; the value is written through DebugPref.preferences
        // under the key "_debugShowAllHomeCard".
        DebugPref(target.context)
        ContentHelpers.putBooleanAndApply(DebugPref.preferences.get(), "_debugShowAllHomeCard", b)
      }
      1 -> {
        target as TimelapseActivity
        // The mask is visible while the switch is off.
        target.setMaskVisible(!b)
      }
      2 -> {
        target as IBASettingFragment
        Timber.d(AppHelpers.concat("onIBASwitchChanged ", b))
        // Personalized ads can't be enabled while the device-level opt-out is active
        if (target.viewModel.isLimitAdTrackingEnabled.value == true && b) {
          val snackbar = Snackbar.make(
            target._binding!!.personalizeSwitch,
            "You have set \"Opt out of Ads Personalization\" in device settings. Turn it off first.",
            Snackbar.LENGTH_SHORT
          )
          snackbar.setAction("GO", ActionClickListener(target, 4))
          snackbar.show()
          // If this handler listens on personalizeSwitch, unchecking the switch calls back here
          // with b false, and that call reaches setIbaEnabled(false).
          target._binding!!.personalizeSwitch.isChecked = false
        } else {
          target.viewModel.setIbaEnabled(b)
        }
      }
      else -> {
        target as MFASettingFragment
        if (b && !target.mfaPrefs.isEnabled()) {
          Blaster.logWithTwoParams("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "1")
          MFAIntroDialog().show(target.parentFragmentManager, "mfa intro")
          // This sets the switch back to the stored state. If that state is off, the callback
          // arrives with b false and MFA disabled, so neither check below matches and nothing is
          // logged.
          target._binding!!.mfaSwitch.isChecked = target.mfaPrefs.isEnabled()
          return
        }
        if (!b && target.mfaPrefs.isEnabled()) {
          Blaster.logWithTwoParams("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "0")
          target.disableMfa()
        }
      }
    }
  }
}
