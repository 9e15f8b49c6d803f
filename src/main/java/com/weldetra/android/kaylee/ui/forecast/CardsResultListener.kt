/*
 * Reacts to a new forecast result by rebuilding the cards off the main thread. Nothing happens
 * until the card source has loaded, or when the result equals the one it already holds. The
 * rebuild refreshes the forecast with the current premium and hint state, then posts the
 * aggregated list back to the source.
 */
package com.weldetra.android.kaylee.ui.forecast

import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Rebuilds the card list in the background once a different forecast result arrives after loading
internal class CardsResultListener(
  private val cardsSource: CardsLiveData,
  private val viewModel: ForecastViewModel
) : (ForecastManager.ForecastResult?) -> Unit {

  override fun invoke(forecastResult: ForecastManager.ForecastResult?) {
    if (cardsSource.isLoaded && forecastResult != cardsSource.forecastResult) {
      // Stored before the coroutine starts, so the same result arriving again meanwhile is skipped
      // by the check above.
      cardsSource.forecastResult = forecastResult
      viewModel.viewModelScope.launch(Dispatchers.Default) {
        val premium = viewModel.premium.value
        // Current cards keyed by type, in list order; an empty map when the source has no value
        // yet.
        val oldCards = cardsSource.value?.associateByTo(LinkedHashMap()) {
          it.type
        } ?: linkedMapOf()
        val shouldShowHint = viewModel.shouldShowHint
        viewModel.refreshForecast(
          forecastResult = cardsSource.forecastResult,
          isPremium = premium,
          shouldShowHint = shouldShowHint,
          previousResult = oldCards
        )
        // postValue is used because this runs on Dispatchers.Default; aggregateCardFunc must hold
        // a value or the !! throws.
        cardsSource.postValue(
          viewModel.aggregateCardFunc.value!!(
            premium, shouldShowHint, oldCards
          )
        )
      }
    }
  }
}
