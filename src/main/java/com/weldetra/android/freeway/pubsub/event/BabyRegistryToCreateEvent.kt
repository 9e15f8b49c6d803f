package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Event representing to add BabyRegistry
 *
 */
@StabilityInferred(parameters = 0)
class BabyRegistryToCreateEvent(val registryIndex: Int)
