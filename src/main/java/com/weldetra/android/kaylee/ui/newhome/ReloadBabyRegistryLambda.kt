/*
 * Swaps old baby registry card data for freshly loaded data, optionally carrying over local state.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryEntryCardData

private class ReloadBabyRegistryLambda(
  private val keepExisting: Boolean,
  private val data: BabyRegistryEntryCardData
) : (BabyRegistryEntryCardData)
    -> BabyRegistryEntryCardData {
  override fun invoke(oldData: BabyRegistryEntryCardData): BabyRegistryEntryCardData {
    // When keepExisting is set, the new data takes the old registry localState and gains the old
    // added goods uuids, and that same mutated object is returned.
    if (keepExisting) {
      data.registry.localState = oldData.registry.localState
      data.addedGoodsUuids.addAll(oldData.addedGoodsUuids)
    }
    return data
  }
}
