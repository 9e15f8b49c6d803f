/*
 * Carries a Double progress and a video id that may be null.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PlayerUpdateProgressEvent(
  val progress: Double,
  val videoId: String?
)
