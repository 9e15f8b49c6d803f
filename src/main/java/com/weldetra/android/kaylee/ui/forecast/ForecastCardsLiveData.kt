/*
 * Card list LiveData that also remembers the forecast result it was built from and whether its
 * first build has completed.
 */
package com.weldetra.android.kaylee.ui.forecast

import androidx.lifecycle.MediatorLiveData
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager.ForecastResult

class ForecastCardsLiveData : MediatorLiveData<List<BaseCard>>() {
    var lastResult: ForecastResult? = null
    var initialized = false
}
