/*
 * Turns a map of cards keyed by type into the display list for the given premium and hint flags.
 * Either flag being null gives an empty list. Otherwise the cards are sorted by type ordinal, and
 * a non-premium user with hints sees at most two preview-type cards.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType

// Cards sorted by type; without premium but with hints only the first two preview cards are kept
internal class AggregateCards1Ref(
  private val viewModel: ForecastViewModel
) : (Boolean?, Boolean?, Map<CardType, BaseCard>) -> List<BaseCard> {

  override fun invoke(
    premium: Boolean?,
    shouldShowHint: Boolean?,
    cardMap: Map<CardType, BaseCard>
  ): List<BaseCard> = if (premium == null || shouldShowHint == null) {
    listOf()
  } else {
    val cards = cardMap.values.toList().sortedWith(AggregateCards1Comparator())
    if (!premium && shouldShowHint) {
      val decoyTypes = listOf(
        CardType.PREGNANCY_PROGRESS,
        CardType.BABY_GROWTH,
        CardType.TODAY_TOPS,
        CardType.THIS_WEEK,
        CardType.UPCOMING,
        CardType.FOOTER
      )
      // Filtering after the sort means take(2) keeps the two matching cards with the lowest type
      // ordinals; fewer matches give a shorter list.
      cards.filter {
        it.type in decoyTypes
      }.take(2)
    } else {
      cards
    }
  }
}
