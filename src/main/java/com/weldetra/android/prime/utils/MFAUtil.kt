/*
 * Starts the MFA check screen for a result, passing the phone details carried by an MFAException
 * and a state string chosen from the request code; also holds a simple phone-number check.
 */
package com.weldetra.android.prime.utils

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.weldetra.android.prime.mfa.rest.MFAException
import com.weldetra.android.prime.mfa.ui.MFACheckActivity

object MFAUtil {

  fun startMfaForResult(
    context: Any,
    t: MFAException,
    requestCode: Int,
  ) {
    // Each code from 9002 to 9010 maps to one flow name; any other code gives an empty state, but
    // the screen still opens.
    val state = when (requestCode) {
      9002 -> "turn_off_mfa"
      9003 -> "change_email"
      9004 -> "change_password"
      9005 -> "login"
      9006 -> "single_signin"
      9007 -> "forgot_password"
      9008 -> "reset_password"
      9009 -> "remove_account"
      9010 -> "signup_with_login"
      else -> ""
    }
    val countryCode = t.countryCode
    val phoneNumber = t.phoneNumber
    if (context is Activity) {
      context.startActivityForResult(
          MFACheckActivity.createIntent(context, phoneNumber, countryCode, state), requestCode)
    }
    // The intent is built from the host activity, and activity!! throws if the fragment is
    // detached.
    if (context is Fragment) {
      context.startActivityForResult(
          MFACheckActivity.createIntent(context.activity!!, phoneNumber, countryCode, state),
          requestCode)
    }
  }

  fun isValidPhoneNumber(code: String, phone: String): Boolean {
    // For code "1" the trimmed number must be exactly 10 characters, so " 5551234567 " passes; any
    // other code accepts any non-empty phone.
    return if ("1" == code) {
      phone.trim().length == 10
    } else !TextUtils.isEmpty(phone)
  }
}
