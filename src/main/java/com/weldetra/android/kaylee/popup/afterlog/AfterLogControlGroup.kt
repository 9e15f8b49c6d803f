/*
 * Decides whether the after-log popup group may run. Its check consumes a stored added-log flag
 * and combines it with the base group check. This means the group can pop at most once per
 * recorded log.
 */
package com.weldetra.android.kaylee.popup.afterlog

import com.weldetra.android.kaylee.popup.PopupConfig
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.popup.SimpleControlGroup
import com.weldetra.android.kaylee.prefs.AppPrefs
import timber.log.Timber

class AfterLogControlGroup(
    popupConfigs: List<PopupConfig>
) : SimpleControlGroup(popupConfigs, NAME, PRIORITY) {

    override val name: String
        get() = NAME

    override val priority: Int
        get() = PRIORITY

    override suspend fun canPopup(context: PopupContext): Boolean {
        // Only pops up after the user has added a log; the flag is reset on every check
        val appPrefs = AppPrefs(context.context)
        val hasAddedLog = appPrefs.getBoolean(KEY_ADDED_LOG, false)
        Timber.d("$NAME: has added log $hasAddedLog")
        // The flag is cleared before the base check runs, so it is consumed even when
        // super.canPopup returns false. A later check then stays false until the flag is set to
        // true again.
        appPrefs.putBoolean(KEY_ADDED_LOG, false)
        val canPopup = super.canPopup(context)
        return canPopup && hasAddedLog
    }

    companion object {
        private const val NAME = "after_log_popups"

        private const val KEY_ADDED_LOG = "added_log"

        /**
         * Public, unlike NAME and KEY_ADDED_LOG, and returned by the priority override.
         */
        const val PRIORITY = 7
    }
}
