/*
 * Records a newly created registry item on the card data and marks its gifts viewed.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.event.CreateBRItemEvent
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryEntryCardData

private class OnEventBabyRegistryLambda(private val event: CreateBRItemEvent)
    : (BabyRegistryEntryCardData) -> BabyRegistryEntryCardData {
  override fun invoke(it: BabyRegistryEntryCardData): BabyRegistryEntryCardData {
    it.addedGoodsUuids.add(event.goodsUuid)
    it.markGiftsViewed()

    // Mutates the argument first, then returns a new instance holding the same property
    // references.
    return it.copy()
  }
}
