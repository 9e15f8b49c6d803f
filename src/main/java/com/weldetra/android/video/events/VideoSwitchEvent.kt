/*
 * Carries an Int position and a Long timestamp, both required.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class VideoSwitchEvent(
  val position: Int,
  val timestamp: Long
)
