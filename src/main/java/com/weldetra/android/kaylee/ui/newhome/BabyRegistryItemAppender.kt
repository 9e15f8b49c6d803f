/*
 * Serves as a card-mapping function: it appends the event's goods UUID to the card's UUID list and
 * calls updateState. It then returns card.duplicate(), and the input card itself has already been
 * changed in place.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.event.CreateBRItemEvent
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryEntryCardData

internal class BabyRegistryItemAppender(private val event: CreateBRItemEvent) :
    (BabyRegistryEntryCardData) -> BabyRegistryEntryCardData {
    override fun invoke(card: BabyRegistryEntryCardData): BabyRegistryEntryCardData {
        card.getGoodsUuids().add(event.goodsUuid)
        card.updateState()
        return card.duplicate()
    }
}
