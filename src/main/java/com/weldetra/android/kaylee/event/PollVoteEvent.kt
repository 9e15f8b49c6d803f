package com.weldetra.android.kaylee.event

import com.weldetra.android.prime.community.bean.PollOption

/**
 * Exposes no properties, so subscribers react to the type alone.
 */
class PollVoteEvent(pollOption: PollOption, cardId: String)
