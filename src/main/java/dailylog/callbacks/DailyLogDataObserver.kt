/*
 * Reacts to a new list of daily-log cells by marking each cell highlighted when its key string is
 * among the requested keys. It then gives the rebuilt list to the pager adapter's first page. When
 * highlight keys were given, it also clears the scroll request stored in the launch intent and
 * attaches a ScrollToObserver to the adapter's recycler data.
 */
package dailylog.callbacks

import android.content.Intent
import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.ScrollToObserver

class DailyLogDataObserver(
    private val activity: DailyLogActivity,
    private val highlightKeys: ArrayList<String>?,
    private val intent: Intent
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    (value as List<*>?)?.let { cellData ->
      val list = ArrayList<CellData>(cellData.size)
      cellData.forEach { cell ->
        with(cell as CellData) {
          // A null key list leaves every cell unhighlighted; the flag is set on the incoming cell
          // objects themselves, which are then added to the new list.
          highlighted = highlightKeys?.contains(cell.dataKey.keyString()) ?: false
          list.add(this)
        }
      }
      activity.pagerAdapter.items = list
      // Only item 0 is refreshed here; DailyLogObserver updates item 1 separately.
      activity.pagerAdapter.notifyItemChanged(0)
      if (!highlightKeys.isNullOrEmpty()) {
        // clear the initial scroll request
        intent.putStringArrayListExtra(
          "init_scroll_to_first_of_data_key_strings", null)
        activity.binding.logPager.run {
          val observer = ScrollToObserver(this, activity.pagerAdapter, highlightKeys)
          // Each emission that has keys registers another observer, bound to the activity's
          // lifecycle.
          activity.pagerAdapter.recyclerLiveData.observe(activity, observer)
        }
      }
    }
  }
}
