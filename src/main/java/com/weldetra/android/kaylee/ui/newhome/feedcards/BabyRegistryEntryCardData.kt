package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.ui.newhome.CardData

/**
 * The registry shown on the entry card, the ids of goods being added to it, and whether the
 * registry was just refreshed.
 */
data class BabyRegistryEntryCardData(
  val registry: BabyRegistry,
  val addingIds: Set<String>,
  val refreshed: Boolean
) : CardData() {
  /**
   * Any two instances are equal, so this data carries no per-card content.
   */
  public override fun equals(other: Any?): Boolean {
    return other is BabyRegistryEntryCardData
  }

  public override fun hashCode(): Int {
    return BabyRegistryEntryCardData::class.hashCode()
  }
}
