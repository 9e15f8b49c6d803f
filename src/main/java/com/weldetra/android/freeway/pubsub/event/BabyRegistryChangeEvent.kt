package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Event representing a change to the BabyRegistry list
 *
 */
@StabilityInferred(parameters = 0)
class BabyRegistryChangeEvent
