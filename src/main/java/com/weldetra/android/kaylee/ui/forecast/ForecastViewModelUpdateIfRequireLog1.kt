/*
 * Runs a suspend check for stored daily_data rows that match one date: the query binds the date's
 * string form to the date column, and Processor.readAll maps the result to DailyData objects so
 * the row count can be tested.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForecastViewModelUpdateIfRequireLog1(private val viewModel : ForecastViewModel, private val date: SimpleDate) {

    suspend operator fun invoke() {
        // Checks on the IO dispatcher whether daily data exists for the date
        val hasLogs = withContext(Dispatchers.IO) {
            // The date is passed as a bound selection argument, so a row matches only if its
            // stored date uses the same string form as SimpleDate.toString().
            val next = viewModel.dbModel.getDatabase().query("daily_data", null, "date=?", arrayOf(date.toString()), null, null, null, null)
            val list = Processor.readAll(next, DailyData::class.java)
            list.size > 0
        }
    }
}
