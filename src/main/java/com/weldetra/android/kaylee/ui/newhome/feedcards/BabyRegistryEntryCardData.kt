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
   * Two instances are equal when their registry, adding ids and refreshed flag are equal.
   */
  public override fun equals(other: Any?): Boolean {
    return other is BabyRegistryEntryCardData &&
      registry == other.registry &&
      addingIds == other.addingIds &&
      refreshed == other.refreshed
  }

  public override fun hashCode(): Int {
    var result = registry.hashCode()
    result = 31 * result + addingIds.hashCode()
    result = 31 * result + refreshed.hashCode()
    return result
  }
}
