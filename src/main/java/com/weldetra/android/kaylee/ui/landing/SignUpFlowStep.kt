/*
 * Sign-up steps, each carrying the click event name string given for it.
 */
package com.weldetra.android.kaylee.ui.landing

enum class SignUpFlowStep(val eventName: String) {
    USERNAME("button_click_onboarding_add_name"),
    BIRTHDAY("button_click_onboarding_birthday"),
    EMAIL("button_click_onboarding_add_email")
}
