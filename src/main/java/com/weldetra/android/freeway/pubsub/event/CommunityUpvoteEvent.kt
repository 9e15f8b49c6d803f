package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Event to indicate a post has got one more upvote than in previous state
 *
 */
@StabilityInferred(parameters = 0)
class CommunityUpvoteEvent
