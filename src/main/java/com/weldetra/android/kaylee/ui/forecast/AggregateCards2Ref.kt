/*
 * Turns a map of cards keyed by type into the display list for the given premium and hint flags.
 * Either flag being null gives an empty list. Otherwise the cards are sorted by type ordinal, and
 * a non-premium user with hints sees only cards of six preview types.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType

// Cards sorted by type; without premium but with hints only the preview card types are kept
internal class AggregateCards2Ref(
  private val viewModel: ForecastViewModel
) : (Boolean?, Boolean?, Map<CardType, BaseCard>) -> List<BaseCard> {

  override fun invoke(
    premium: Boolean?,
    shouldShowHint: Boolean?,
    cardMap: Map<CardType, BaseCard>
  ): List<BaseCard> = if (premium == null || shouldShowHint == null) {
    listOf()
  } else {
    val cards = cardMap.values.toList().sortedWith(AggregateCards2Comparator())
    if (!premium && shouldShowHint) {
      val decoyTypes = listOf(
        CardType.PREGNANCY_PROGRESS,
        CardType.BABY_GROWTH,
        CardType.TODAY_TOPS,
        CardType.THIS_WEEK,
        CardType.UPCOMING,
        CardType.FOOTER
      )
      // Every matching card is kept in sorted order; other types are dropped, so no matches give
      // an empty list.
      cards.filter {
        it.type in decoyTypes
      }
    } else {
      cards
    }
  }
}
