/*
 * Immutable holder for one string value, used as a meditation-completed event.
 */
package com.weldetra.android.meditation.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MeditationCompletedEvent(
    val value: String,

    ) {

}
