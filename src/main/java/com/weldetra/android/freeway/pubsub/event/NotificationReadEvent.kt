package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Event representing notifications marked as read
 *
 */
@StabilityInferred(parameters = 0)
class NotificationReadEvent(val notificationIds: Array<String>)
