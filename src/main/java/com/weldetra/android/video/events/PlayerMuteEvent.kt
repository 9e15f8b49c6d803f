/*
 * Carries a mute flag and a Long timestamp, with no behaviour of its own.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PlayerMuteEvent(
  val muted: Boolean,
  val timestamp: Long,
)
