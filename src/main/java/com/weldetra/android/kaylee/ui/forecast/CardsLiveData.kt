/*
 * Card list that also remembers the forecast result it was built from and whether any build has
 * finished.
 */
package com.weldetra.android.kaylee.ui.forecast

import androidx.lifecycle.MediatorLiveData
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager

class CardsLiveData : MediatorLiveData<List<BaseCard>>() {
  var forecastResult: ForecastManager.ForecastResult? = null
  var isLoaded = false
}
