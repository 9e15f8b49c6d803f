/*
 * A field-less class; an instance conveys nothing beyond its type.
 */
package com.weldetra.android.video.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SearchChannelEvent
