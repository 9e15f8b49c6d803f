/*
 * Carries a DailyMotionVideo, a playback progress held as a Double, and a separate video id string
 * that is never null.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.video.dailymotion.DailyMotionVideo

@StabilityInferred(parameters = 0)
class PlayerFullScreenEvent(
  val video: DailyMotionVideo,
  val progress: Double,
  val videoId: String)
