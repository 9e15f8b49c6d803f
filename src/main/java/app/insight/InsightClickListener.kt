/*
 * Routes four kinds of click on the insight screen, picked by caseIndex: open premium, try the
 * promo pop before leaving, open the chart screen, or forward the click to the week picker.
 */
package app.insight

import android.view.View
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.insight.InsightV2Activity
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaActivity
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class InsightClickListener(
    val activity: InsightV2Activity,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                PremiumManager.navigateToPremium(activity, "insightv2", "insight_float_button")
            }
            1 -> {
                // The activity finishes only when tryPop returns false.
                if (activity.lgpPromoPop.tryPop()) {
                    Timber.d("showLgpPromoPopAndExit true")
                } else {
                    Timber.d("showLgpPromoPopAndExit false")
                    activity.finishAfterTransition()
                }
            }
            2 -> {
                // The date comes from the last daily-log change stored in appPrefs.
                val date = SimpleDate.parse(
                    activity.appPrefs.getString(
                        activity.appPrefs.lastChangeDailyLogDateKey,
                        null
                    )
                )
                activity.startActivity(
                    BrasaViaActivity.createIntent(activity, date, "home_animation")
                )
                // Hide the update indicator and record when the chart was last viewed
                val cardBinding = activity.binding.chartEntry
                cardBinding.updateIndicator.setVisibility(View.GONE)
                cardBinding.chartIcon.clearAnimation()
                activity.appPrefs.putString("chart_update_date", "")
                // Integer division truncates to whole seconds; for example, 5,999 ms gives 5.
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                // putLong takes the value first and the key second.
                activity.appPrefs.putLong(currentTimeSeconds, "last_view_chart")
            }
            else -> {
                // Any caseIndex above 2, or a negative one, lands here.
                activity.binding.weekPicker.performClick()
            }
        }
    }
}
