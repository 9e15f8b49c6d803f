/*
 * Shows a Compose age-restriction page under the light Material theme and, on every resume, logs
 * an impression with test type, step and flow id before wiping local user data and resetting the
 * shared onboarding manager. Pressing back calls finishAffinity, so no earlier onboarding screen
 * comes back.
 */
package com.weldetra.android.kaylee.ui.landing

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import com.weldetra.android.kaylee.ui.compose.theme.lightColors
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.log.Blaster

class AgeLimitWarningActivity : BoardingActivity() {
    companion object {
        /**
         * This is read as a float extra; a missing extra or null intent gives 0f, which is logged
         * as "0.0" because Float.toString keeps the decimal.
         */
        const val KEY_STEP = "agelimitwarningActivity.key.step"
    }

    override fun onBackPressed() {
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colors = lightColors) {
                AgeLimitWarningContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val pref = OnboardingPref(this)
        val onboardingTestType = OnboardingPref.getOnboardingTestType().toString()
        val step = (intent?.getFloatExtra(KEY_STEP, 0f) ?: 0f).toString()
        val flowId = OnboardingPref.getFlowId()
        Blaster.logWithThreeParams(
            "page_imp_age_restricted",
            "ab_test_type",
            onboardingTestType,
            "onboarding_step",
            step,
            "flow_id",
            flowId
        )

        // clear local data for age limit warning page
        userManager.clearLocalData()
        // reset() also empties the task list and completion map and clears OnboardingPref, so
        // onboarding has to be set up again after this page.
        manager.reset()
    }
}
