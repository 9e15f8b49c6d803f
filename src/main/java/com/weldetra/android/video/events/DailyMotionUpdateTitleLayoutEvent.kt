/*
 * Carries an optional title and expanded flag; each defaults to null when the caller omits it.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DailyMotionUpdateTitleLayoutEvent(
  val title: String? = null,
  val expanded: Boolean? = null,
)
