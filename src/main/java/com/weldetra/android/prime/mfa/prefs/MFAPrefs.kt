/*
 * Reads the stored mfa_status flag from the MFA preferences, defaulting to false.
 */
package com.weldetra.android.prime.mfa.prefs

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs

class MFAPrefs(context: Context) : BasePrefs(context, "MFA") {
  val isMfaEnabled: Boolean
    get() = getBoolean2("mfa_status", false)
}
