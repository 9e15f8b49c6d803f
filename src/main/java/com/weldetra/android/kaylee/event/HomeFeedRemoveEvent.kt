package com.weldetra.android.kaylee.event

/**
 * Exposes no properties, so subscribers react to the type alone.
 */
class HomeFeedRemoveEvent(cardId: String)
