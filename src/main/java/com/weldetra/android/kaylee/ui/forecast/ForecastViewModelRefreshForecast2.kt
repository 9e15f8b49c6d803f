/*
 * Rebuilds the forecast-dependent entries of a shared card map. Each factory in the view model's
 * forecastCardFunctions gets both flags and the forecast result, and its output replaces the card
 * stored under its type.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager

class ForecastViewModelRefreshForecast2(
    val viewModel: ForecastViewModel,
    val result: ForecastManager.ForecastResult,
    val firstFlag: Boolean?,
    val secondFlag: Boolean?,
    val cards: MutableMap<CardType, BaseCard>) {

    operator fun invoke() {
        for (pair in viewModel.forecastCardFunctions) {
          val card = pair.value.invoke(firstFlag, secondFlag,result)
          // A null card means the factory yields nothing for these inputs, so any stale card of
          // that type is dropped rather than kept.
          if (card == null) {
            cards.remove(pair.key)
          } else {
            cards[pair.key] = card
          }
        }
    }
}
