/*
 * Routes a click by kind: kinds 0 and 1 both call navigateToPremium with the same two tags, and
 * any other kind launches the activity's daily log editor for the current date, tagged with the
 * same screen string.
 */
package app.brasavia

import android.view.View
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaActivity
import com.weldetra.android.trion.data.SimpleDate

class BrasaViaClickHandler(
    val activity: BrasaViaActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = activity
        when (kind) {
            0 ->
                PremiumManager.navigateToPremium(
                    activity,
                    "premium_chart",
                    "preg_chart"
                )
            1 ->
                PremiumManager.navigateToPremium(
                    activity,
                    "premium_chart",
                    "preg_chart"
                )
            else -> activity.editDailyLogLauncher.launch(
                Pair(SimpleDate.now(), "preg_chart")
            )
        }
    }
}
