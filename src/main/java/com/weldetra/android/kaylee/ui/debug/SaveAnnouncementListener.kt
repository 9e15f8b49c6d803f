/*
 * Writes the six announcement fields from the debug activity's views back to DebugPref under the
 * keys onCreate reads them from, so the next load shows what was saved. Each value goes through
 * its own edit and apply.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.prefs.DebugPref

/**
 * A listener that saves the announcement settings.
 */
class SaveAnnouncementListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  override fun doClick(view: View) {
    val icon = activity.announceIconEdit.text.toString()
    DebugPref.preferences.get().edit().putString("_debugAnnouncementIcon", icon).apply()
    val text = activity.announceTextEdit.text.toString()
    DebugPref.preferences.get().edit().putString("_debugAnnouncementText", text).apply()
    val bg = activity.announceBgEdit.text.toString()
    DebugPref.preferences.get().edit().putString("_debugAnnouncementBgColor", bg).apply()
    // Only each 'yes' button is stored; its paired 'no' button follows from onCreate setting it to
    // the negation.
    val dark = activity.announceDarkModeYes.isChecked
    DebugPref.preferences.get().edit().putBoolean("_debugAnnouncementDarkMode", dark).apply()
    val arrow = activity.announceArrowYes.isChecked
    DebugPref.preferences.get().edit().putBoolean("_debugAnnouncementRightArrow", arrow).apply()
    val show = activity.announceShowYes.isChecked
    DebugPref.preferences.get().edit().putBoolean("_debugAnnouncementShow", show).apply()
  }
}
