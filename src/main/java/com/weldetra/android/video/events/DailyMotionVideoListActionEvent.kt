/*
 * Bundles a DailyMotionVideo, its list position, an action type and an optional View for one list
 * action, and extends UnStripable like the rest classes.
 */
package com.weldetra.android.video.events

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.weldetra.android.video.dailymotion.DailyMotionVideo

@StabilityInferred(parameters = 0)
class DailyMotionVideoListActionEvent(
  val video: DailyMotionVideo,
  val position: Int,
  val actionType: VideoListActionType,
  val actionView: View?): UnStripable()
