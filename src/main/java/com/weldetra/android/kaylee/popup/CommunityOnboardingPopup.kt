/*
 * On the second app open, sends a user whose has_open_community flag is false to the community tab
 * by posting a GoCommunityTabEvent through Train.
 */
package com.weldetra.android.kaylee.popup

import com.weldetra.android.kaylee.event.GoCommunityTabEvent
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.trion.base.Train

class CommunityOnboardingPopup : Popup {
    override val name: String
        get() = "community_onboarding_popup"

    override val priority: Int
        get() = 3

    override fun shouldShow(): Boolean = false

    override suspend fun canPopup(context: PopupContext): Boolean {
        val appPrefs = AppPrefs(context.context)
        val tutorialPrefs = TutorialPrefs(context.context)
        // The exact match on 2 means it can only fire on that one open count.
        return super.canPopup(context) && !appPrefs.getBoolean(
            "has_open_community",
            false
        ) && tutorialPrefs.openAppTimes == 2
    }

    override fun show(popupContext: PopupContext) {
        // show writes no state of its own; the open-count check alone keeps this from repeating.
        recordLastPop(popupContext)
        Train.getInstance().postEvent(GoCommunityTabEvent())
    }
}
