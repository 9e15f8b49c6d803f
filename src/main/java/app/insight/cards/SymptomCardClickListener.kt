/*
 * Opens the daily log on the seventh day from startDate, tagged "symptom_card". It shows the data
 * keys that SymptomsCard.dataKeysForStage returns for cycle.
 */
package app.insight.cards

import android.view.View
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard
import com.weldetra.android.kaylee.ui.insight.cards.openDailyLog
import com.weldetra.android.trion.data.SimpleDate

class SymptomCardClickListener(val card: SymptomsCard, val startDate: SimpleDate,
                               val cycle: Int, val action: Int)
  : View.OnClickListener {

  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        // toSet turns the stage's keys into the set that openDailyLog takes, so a repeated key
        // appears only once.
        card.context.openDailyLog(startDate.addDays(6), "symptom_card",
            SymptomsCard.dataKeysForStage(cycle).toSet())
      }
      else -> {
        card.context.openDailyLog(startDate.addDays(6), "symptom_card",
            SymptomsCard.dataKeysForStage(cycle).toSet())
      }
    }
  }
}
