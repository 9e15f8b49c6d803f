package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard

// Orders cards by the declaration order of their type
class AggregateCards2Comparator : Comparator<BaseCard> {
  /**
   * Reordering the CardType constants reorders the cards on screen.
   */
  override fun compare(first: BaseCard, second: BaseCard): Int =
    compareValues(first.type.ordinal, second.type.ordinal)
}
