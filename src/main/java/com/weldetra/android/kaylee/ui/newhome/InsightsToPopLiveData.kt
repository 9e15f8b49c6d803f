package com.weldetra.android.kaylee.ui.newhome

import androidx.lifecycle.MutableLiveData
import com.weldetra.android.kaylee.model.Insight

/**
 * Insights waiting to pop up on the home screen once the interstitial flow is over; home empties
 * it after showing the first one.
 */
object InsightsToPopLiveData : MutableLiveData<List<Insight>>()
