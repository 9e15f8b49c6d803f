/*
 * Handles clicks on the dashboard's simple thumbnail cards. The index fixed at construction
 * chooses the data key reported through brasaViaItemClick and the line chart the fragment opens
 * for the clicked card, in that order. Indexes 0 to 4 each have their own metric, and any other
 * value is treated as smoking.
 */
package app.dashboard.listeners

import android.view.View
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dashboard.DashboardFragment
import com.weldetra.android.kaylee.ui.dashboard.SimpleThumbnailCard

class SimpleThumbnailClickListener(private val fragment: DashboardFragment, private val card: SimpleThumbnailCard, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.MED_HEART_RATE)
                // Chart codes do not follow the index: 0 gives 4, 1 gives 7, 2 gives 2, 3 gives 8,
                // 4 gives 10, and any other index gives 11.
                fragment.openLineChart(4, card)
            }
            1 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.MED_BABY_HEART_RATE)
                fragment.openLineChart(7, card)
            }
            2 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.MED_BLOOD_PRESSURE)
                fragment.openLineChart(2, card)
            }
            3 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.WATER)
                fragment.openLineChart(8, card)
            }
            4 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.ALCOHOL)
                fragment.openLineChart(10, card)
            }
            else -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.SMOKE)
                fragment.openLineChart(11, card)
            }
        }
    }
}
