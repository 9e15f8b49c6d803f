/*
 * Offers the in-app review popup when the base popup rules pass, the app was not installed within
 * the last week and any of three condition groups triggers. The groups are checked in order, and
 * later ones are skipped once one triggers. show only calls recordLastPop.
 */
package com.weldetra.android.kaylee.popup

import androidx.annotation.CallSuper
import com.weldetra.android.kaylee.triggerpref.reviewcard.BabyBornConditionGroup
import com.weldetra.android.kaylee.triggerpref.reviewcard.HomePageConditionGroup
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup

class AppReviewPopup : Popup {
    override val priority: Int
        get() = 11
    override val name: String
        get() = "app_review_popup"

    override suspend fun canPopup(popupContext: PopupContext): Boolean {
        if (!super.canPopup(popupContext)) return false

        val context = popupContext.context
        if (isInstalledWithinWeek(popupContext)) {
            return false
        }
        val pregnancyStatusManager = popupContext.pregnancyStatusManager

        return (HomePageConditionGroup(
            context,
            pregnancyStatusManager).trigger()
                || BabyBornConditionGroup(context).trigger()
                || ScenarioConditionGroup(context).trigger())
    }

    override fun shouldShow() = true

    @CallSuper
    override fun show(context: PopupContext) {
        recordLastPop(context)
    }
}
