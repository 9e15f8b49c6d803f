package com.weldetra.android.kaylee.event

/**
 * The id of the feed card to remove.
 */
class HomeFeedRemoveEvent(val cardId: String)
