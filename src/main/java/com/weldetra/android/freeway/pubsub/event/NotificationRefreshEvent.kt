/*
 * Marker class with no fields or methods; its type alone signals.
 */
package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class NotificationRefreshEvent
