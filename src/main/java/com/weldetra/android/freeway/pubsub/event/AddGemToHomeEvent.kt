package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Event representing an add gem request for the Home Screen
 *
 */
@StabilityInferred(parameters = 0)
class AddGemToHomeEvent
