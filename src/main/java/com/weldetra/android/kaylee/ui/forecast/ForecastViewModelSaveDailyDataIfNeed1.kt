/*
 * Saves a non-empty map of updated daily values under today's date and reports whether it saved
 * anything; an empty map writes nothing and returns false.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.trion.data.SimpleDate

class ForecastViewModelSaveDailyDataIfNeed1(val viewModel: ForecastViewModel) :
  (HashMap<String, DailyData.DailyDataValueCopy>)->Boolean {

  override fun invoke(updated: HashMap<String, DailyData.DailyDataValueCopy>): Boolean {
    if (updated.isNotEmpty()) {
      viewModel.dbModel.saveDailyData(SimpleDate.now(),updated)
    }
    return updated.isNotEmpty()
  }
}
