/*
 * Routes a click on a dashboard trend thumbnail card. The index chosen at construction selects a
 * data key, which is reported through brasaViaItemClick first, and a chart code, which
 * fragment.openLineChart then opens for this card.
 */
package app.dashboard.listeners

import android.view.View
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dashboard.DashboardFragment
import com.weldetra.android.kaylee.ui.dashboard.ThumbnailTrendCard

class ThumbnailCardClickListener(private val fragment: DashboardFragment, private val card: ThumbnailTrendCard, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.MED_FUNDAL_HEIGHT)
                // Index 0 maps to chart 3, 1 to 1, 2 to 5, and every other index to 6.
                fragment.openLineChart(3, card)
            }
            1 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.WEIGHT)
                fragment.openLineChart(1, card)
            }
            2 -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.BABY_WEIGHT)
                fragment.openLineChart(5, card)
            }
            else -> {
                DashboardFragment.brasaViaItemClick(DdConfMgr.DataKey.MED_WEIGHT)
                fragment.openLineChart(6, card)
            }
        }
    }
}
