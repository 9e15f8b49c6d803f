/*
 * Resets lastSeeInsightTimeMilliSec in AppPrefs to 0, then posts an InsightUpdateEvent through
 * Train.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.event.InsightUpdateEvent
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.trion.base.Train

class DebugActivityViewInjector48 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    AppPrefs(activity.context).putLong(0L, "lastSeeInsightTimeMilliSec")
    // The pref is written before the event is posted, so any subscriber that reads it on receiving
    // the event already sees 0.
    Train.getInstance().postEvent(InsightUpdateEvent())
  }

}
