/*
 * Renders the tutorial hint bubble for one home tutorial step. It passes the step's hint text and
 * arrow placement straight through to the shared hint composables.
 */
package com.weldetra.android.kaylee.ui.home

import androidx.compose.runtime.Composable
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.ui.tutorial.TutorialHintText
import com.weldetra.android.kaylee.ui.tutorial.TutorialHintTextWithGIF
import com.weldetra.android.nurture.R

@Composable
internal fun HomeStepHint(stepParam: HomeTutorialViewModel.StepParam) {
    // Only the HOME_MENU step gets the GIF variant; every other step, including any added later,
    // gets the text-only hint with the same arrow settings.
    if (stepParam.step == HomeTutorialViewModel.Step.HOME_MENU) {
        TutorialHintTextWithGIF(
            arrowRatio = stepParam.hintStyle.arrowRatio,
            arrowIsTop = stepParam.hintStyle.arrowIsTop,
            arrowStyle = stepParam.hintStyle.arrowStyle,
            hint = stepParam.hint,
            gifRes = R.drawable.tutorial_merge_forecast_and_insight
        )
    } else {
        TutorialHintText(
            arrowRatio = stepParam.hintStyle.arrowRatio,
            arrowIsTop = stepParam.hintStyle.arrowIsTop,
            arrowStyle = stepParam.hintStyle.arrowStyle,
            hint = stepParam.hint
        )
    }
}
