/*
 * Holds three deferred actions for InsightV2Activity, chosen by caseIndex. They resume the
 * postponed enter transition, set the bottom sheet state and the title visibility, or run the
 * reveal-baby-size check.
 */
package app.insight

import com.weldetra.android.kaylee.triggerpref.reviewcard.RevealBabySizeCondition
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup
import com.weldetra.android.kaylee.ui.insight.InsightV2Activity

class InsightRunnable(
    val activity: InsightV2Activity,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                activity.startPostponedEnterTransition()
            }
            1 -> {
                val bottomSheetBehavior = activity.bottomSheetBehavior
                bottomSheetBehavior.setState(3)
                val pageSource = activity.pageSource
                // The title shows unless pageSource equals home_baby_animation; a null pageSource
                // also counts as different.
                InsightV2Activity.updateTitleVisibility(
                    activity,
                    pageSource != "home_baby_animation"
                )
            }
            else -> {
                RevealBabySizeCondition(activity, ScenarioConditionGroup(activity)).check()
            }
        }
    }
}
