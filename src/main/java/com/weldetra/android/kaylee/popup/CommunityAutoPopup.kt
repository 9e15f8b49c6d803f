/*
 * Sends the user to the community tab at a fixed spacing of app opens by posting a
 * GoCommunityTabEvent through Train; canPopup and show share the stored open count.
 */
package com.weldetra.android.kaylee.popup

import com.weldetra.android.kaylee.event.GoCommunityTabEvent
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.trion.base.Train

class CommunityAutoPopup : Popup {
    override val name: String
        get() = "community_auto_open_popup"

    override val priority: Int
        get() = 4

    override fun shouldShow(): Boolean = false

    override suspend fun canPopup(context: PopupContext): Boolean {
        val appPrefs = AppPrefs(context.context)
        val tutorialPrefs = TutorialPrefs(context.context)
        // Matches only when the open count equals stored day plus interval exactly; with nothing
        // stored that is 0 + 5, the fifth open.
        return super.canPopup(context)
            && appPrefs.getInt(
            "last_tab_community_auto_open_day",
            0
        ) + appPrefs.getInt(
            "last_tab_community_auto_open_interval",
            5
        ) == tutorialPrefs.openAppTimes
    }

    override fun show(popupContext: PopupContext) {
        recordLastPop(popupContext)
        val appPrefs = AppPrefs(popupContext.context)
        val tutorialPrefs = TutorialPrefs(popupContext.context)
        // Stores the current open count as the new base, so the next match comes one interval
        // later, e.g. 5 then 10.
        appPrefs.putInt(tutorialPrefs.openAppTimes, "last_tab_community_auto_open_day")
        Train.getInstance().postEvent(GoCommunityTabEvent())
    }
}
