/*
 * Wraps one boolean, forceSwitch, and has no other fields or behaviour.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DailyMotionForceSwitchStatusEvent(
  val forceSwitch: Boolean,
)
