/*
 * Carries one Int position and nothing else.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class VideoLoseFocusEvent(
  val position: Int,
)
