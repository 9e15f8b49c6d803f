/*
 * Sends a named event through Blaster with two common sign-up fields added: the sign-up flow test
 * type and a one-based onboarding step. The step is read from the shared preferences, where a
 * missing key reads as 0 and is reported as "1".
 */
package com.weldetra.android.kaylee.ui.newsignup

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.log.Blaster

/**
 * Log events for sign up flow
 */
@StabilityInferred(parameters = 0)
object SignUpLoggingHelper {
    fun logEvent(context: Context, eventName: String, logData: Map<String, String> = emptyMap()) {
        val onboardingPref = OnboardingPref(context)
        val data: MutableMap<String, String> = mutableMapOf()
        data["ab_test_type"] = OnboardingPref.getSignUpFlowTestType().toString()
        data["onboarding_step"] =
            (OnboardingPref.preferences.get().getInt(
                "signUpFlowStep",
                0
            ) + 1).toString()
        // The caller's data is added after the common fields, so caller keys with the same names
        // replace them.
        data.putAll(logData)
        Blaster.dispatch(eventName, data)
    }

    /** An event with only the common sign-up fields. */
    fun logEventWithoutData(context: Context, eventName: String) {
        logEvent(context, eventName)
    }
}
