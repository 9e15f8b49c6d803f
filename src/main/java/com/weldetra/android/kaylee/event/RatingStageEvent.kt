/*
 * Pairs a card id with a RatingCard.Stage value.
 */
package com.weldetra.android.kaylee.event

import com.weldetra.android.kaylee.ui.newhome.feedcards.RatingCard

class RatingStageEvent(val cardId: String, val stage: RatingCard.Stage)
