/*
 * Passes an activity result back to BrasaViaActivity, choosing the action by the request code
 * fixed at construction. Code 0 ignores the result and only asks the view model to re-check the
 * pre-pregnancy weight. Code 1 expects a single SimpleDate, while code 2 and every other code
 * expect a set of dates; each of these reloads those dates, and a null result does nothing.
 */
package com.weldetra.android.kaylee.ui.brasavia

import androidx.activity.result.ActivityResultCallback
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class BrasaViaResultCallback<O>(private val activity: BrasaViaActivity, private val requestCode: Int) :
    ActivityResultCallback<O> {

  override fun onActivityResult(rst: O) {
    when (requestCode) {
      0 -> {
        activity.viewModel.checkIfPrePregnantWeightChanged()
      }

      1 -> {
        // The unchecked cast throws if a non-null result of another type arrives.
        val date = rst as SimpleDate?
        date?.let {
          // Only an index above zero sets nextChoose, but the reload below runs either way.
          if (activity.binding.chartView.indexOfDate(it) > 0) {
            // remember the edited date to select it next
            activity.nextChoose =
                BrasaViaActivity.Companion.NextChoose(
                    it,
                    false,
                    true,
                    false
                )
            Timber.d("set nextChoose $it")
          }
          Timber.d("editDailyLog reloadDataFor $it")
          activity.viewModel.reloadDataForDates(setOf(it))
        }
      }

      2 -> {
        val dates = rst as Set<SimpleDate>?
        dates?.let {
          activity.viewModel.reloadDataForDates(it)
        }
      }

      else -> {
        val dates = rst as Set<SimpleDate>?
        dates?.let { activity.viewModel.reloadDataForDates(it) }
      }
    }
  }
}
