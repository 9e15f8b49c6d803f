/*
 * Waits five seconds, then posts NextStepEvent(3, true) through Train.
 */
package com.weldetra.android.kaylee.ui.home

import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.trion.base.Train
import kotlinx.coroutines.delay

internal suspend fun showWelcomeAnimationTask() {
    delay(5000)
    Train.getInstance().postEvent(HomeTutorialViewModel.NextStepEvent(3, true))
}
