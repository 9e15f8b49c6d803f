/*
 * Pairs a card id with an integer position.
 */
package com.weldetra.android.kaylee.event

class RatingDismissEvent(val cardId: String, val position: Int)
