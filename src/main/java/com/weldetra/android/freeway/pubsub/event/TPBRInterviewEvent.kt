/*
 * Event payload holding a single channel string and nothing else.
 */
package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TPBRInterviewEvent(val channel: String)
