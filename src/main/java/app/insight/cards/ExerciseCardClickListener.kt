/*
 * Opens the daily log for exercise data on the last day of the seven-day span that starts at
 * startDate. clickAction decides whether it starts DailyLogActivity directly or goes through the
 * shared openDailyLog helper.
 */
package app.insight.cards

import android.view.View
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.insight.cards.ExerciseCard
import com.weldetra.android.kaylee.ui.insight.cards.openDailyLog
import com.weldetra.android.trion.data.SimpleDate

class ExerciseCardClickListener(val card: ExerciseCard, val startDate: SimpleDate, val clickAction: Int) : View.OnClickListener {
	override fun onClick(view: View) {
    when (clickAction) {
      0 -> {
        // addDays(6) gives the span's seventh day; for example, a start on the 1st gives the 7th.
        val date = startDate.addDays(6)
        // Never open the daily log on a date past today
        val logDate = if (date.isFuture()) SimpleDate.today() else date
        card.context.startActivity(DailyLogActivity.createIntent(card.context, logDate, "insight_v2",
            setOf(DdConfMgr.DataKey.EXERCISE)))
      }
      else -> {
        openDailyLog(card.context, startDate.addDays(6), "exercise_card",
            setOf(DdConfMgr.DataKey.EXERCISE))
      }
    }
  }
}
