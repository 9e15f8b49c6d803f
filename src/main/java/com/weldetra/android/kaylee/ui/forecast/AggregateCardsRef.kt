/*
 * Flattens a map of cards keyed by type into a list ordered by type ordinal. While the premium or
 * hint flag is still null it returns an empty list, so no cards appear before both values are
 * known.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType

// All cards sorted by type; empty until both flags are known
internal class AggregateCardsRef(
  private val viewModel: ForecastViewModel
) : (Boolean?, Boolean?, Map<CardType, BaseCard>) -> List<BaseCard> {

  override fun invoke(
    premium: Boolean?,
    shouldShowHint: Boolean?,
    cardMap: Map<CardType, BaseCard>
  ): List<BaseCard> {
    return if (premium == null || shouldShowHint == null) {
      listOf()
    } else {
      val cards = cardMap.values.toList()
      cards.sortedWith(AggregateCardsComparator())
    }
  }
}
