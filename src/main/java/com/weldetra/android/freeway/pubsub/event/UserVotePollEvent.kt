package com.weldetra.android.freeway.pubsub.event

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.prime.community.bean.Topic

/**
 * Event to indicate the user has voted in a poll
 *
 */
@StabilityInferred(parameters = 0)
class UserVotePollEvent(val topic: Topic)
