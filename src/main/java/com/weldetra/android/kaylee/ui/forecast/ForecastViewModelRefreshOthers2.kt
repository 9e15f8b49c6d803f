/*
 * Rebuilds the entries of a shared card map from the view model's otherCardFunctions, whose
 * factories take only the two flags and no forecast result.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType

class ForecastViewModelRefreshOthers2(val viewModel : ForecastViewModel,
                                      val firstFlag: Boolean?,
                                      val secondFlag: Boolean?,
                                      val cards: MutableMap<CardType, BaseCard>) {

    operator fun invoke() {
        for (pair in viewModel.otherCardFunctions) {
            val card = pair.value.invoke(firstFlag,secondFlag)
            // Null removes the card under that key, so afterwards the map holds a card for these
            // keys only where the factory currently returns one.
            if (card == null) {
                cards.remove(pair.key)
            } else {
                cards[pair.key] = card
            }
        }

    }
}
