/*
 * Waits 500 ms, then shows the welcome animation on HomeActivity.
 */
package com.weldetra.android.kaylee.ui.home

import kotlinx.coroutines.delay

internal suspend fun HomeActivity.onCreateDelayedWelcome() {
    delay(500)
    showWelcomeAnimation()
}
