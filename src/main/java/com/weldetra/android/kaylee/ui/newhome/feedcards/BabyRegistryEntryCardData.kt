package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.ui.newhome.CardData

class BabyRegistryEntryCardData : CardData() {
  /**
   * Any two instances are equal, so this data carries no per-card content.
   */
  public override fun equals(other: Any?): Boolean {
    return other is BabyRegistryEntryCardData
  }

  public override fun hashCode(): Int {
    throw NullPointerException()
  }
}
