/*
 * Carries one question id string as its only payload; no behavior.
 */
package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class AskTopicCreateEvent(val questionId: String)
