/*
 * Carries a clicked channel, which may be null, together with whether it is selected.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.video.rest.Channel

@StabilityInferred(parameters = 0)
class ChannelItemClickEvent(
  val channel: Channel?,
  val isSelected: Boolean
)
