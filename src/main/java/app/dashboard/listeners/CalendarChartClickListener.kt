/*
 * Turns a click on a dashboard calendar-chart item into two steps in a fixed order: report the
 * item's data key through DashboardFragment.brasaViaItemClick, then start CalendarChartActivity
 * with an intent built from a chart type, the context and the fragment's current date. The index
 * set at construction picks both the key and the type, so each listener instance opens the same
 * chart every time.
 */
package app.dashboard.listeners

import android.content.Context
import android.view.View
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dashboard.DashboardFragment
import com.weldetra.android.kaylee.ui.dashboard.chart.CalendarChartActivity

class CalendarChartClickListener(private val fragment: DashboardFragment, private val context: Context, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.VITAMIN)
                // Type 0 is passed as a bare number here, while the other branches pass TYPE_
                // constants.
                fragment.startActivity(CalendarChartActivity.createIntent(0, context, fragment.date))
            }
            1 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.MED_CERVIX_STATE)
                fragment.startActivity(CalendarChartActivity.createIntent(CalendarChartActivity.TYPE_CERVIX_STATUS, context, fragment.date))
            }
            2 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.KEGEL)
                fragment.startActivity(CalendarChartActivity.createIntent(CalendarChartActivity.TYPE_KEGELS, context, fragment.date))
            }
            else -> {
                // Any index other than 0, 1 or 2, including negative values, lands here and opens
                // the exercise chart.
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.EXERCISE)
                fragment.startActivity(CalendarChartActivity.createIntent(CalendarChartActivity.TYPE_EXERCISE, context, fragment.date))
            }
        }
    }
}
