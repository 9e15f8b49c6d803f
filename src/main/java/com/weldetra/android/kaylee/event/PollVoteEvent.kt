package com.weldetra.android.kaylee.event

import com.weldetra.android.prime.community.bean.PollOption

/**
 * The chosen option and the id of the feed card it was chosen on.
 */
class PollVoteEvent(val option: PollOption, val cardId: String)
