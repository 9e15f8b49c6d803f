/*
 * Observes one of two streams, chosen by index. Index 0 carries the selected date and updates the
 * week pager and header text; any other index carries a list for the pager adapter's item 1.
 */
package dailylog.callbacks

import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.trion.data.SimpleDate

class DailyLogObserver(
    private val activity: DailyLogActivity,
    private val index: Int
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    when (index) {
      0 -> {
        (value as SimpleDate?)?.let {
          activity.binding.weekPager.selectedDate = it
          activity.binding.headerText.text = it.formatDefault(activity)
        }
      }
      else -> {
        (value as List<*>?)?.let {
          activity.pagerAdapter.otherItems = it
          activity.pagerAdapter.notifyItemChanged(1)
        }
      }
    }
  }
}
