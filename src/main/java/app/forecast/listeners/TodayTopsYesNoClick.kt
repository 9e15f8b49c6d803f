/*
 * Handles the yes and no buttons of a Today Tops item. The two constructors take the same two
 * types in swapped order, and that order alone sets the action: (card, info) gives yes and (info,
 * card) gives no. A yes is sorted by the item's data category into severity, mood or symptom.
 * Severity opens CheckDialogFragment, while mood, symptom and any no post a DailyLogDone event and
 * open CheckedDialogFragment. Each dialog gets a TodayTopsDismissListener, so the card shows its
 * logged state once the dialog closes.
 */
package app.forecast.listeners

import android.view.View
import com.weldetra.android.kaylee.event.daily.DailyLogDone
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.CheckDialogFragment
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.CheckedDialogFragment
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItem
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItemCard
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItemCard.CheckType
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class TodayTopsYesNoClick : View.OnClickListener {
  val info: TodayTopsItem
  val card: TodayTopsItemCard
  val action: Int // 0: yes; 1: no

  constructor(card: TodayTopsItemCard, info: TodayTopsItem) {
    this.info = info
    this.card = card
    action = 0
  }

  constructor(info: TodayTopsItem, card: TodayTopsItemCard) {
    this.info = info
    this.card = card
    action = 1
  }

  override fun onClick(v: View) {
    when (action) {
      0 -> {
        // yes
        val code = info.id
        // Integer division takes the category from the hundreds of the id, so id 305 gives
        // category 3 and reads dataKeys[2]. Ids must be at least 100, because smaller ones give
        // index -1.
        val categoryId = code / 100
        var type = TodayTopsItemCard.CheckType.CHECK_SEVERITY // default = degree
        val dataKey = DdConfMgr.dataKeys[categoryId - 1]
        if (dataKey === DataKey.EMOTION) {
          type = CheckType.CHECK_MOOD
        } else if (listOf(
            DataKey.MORNING, DataKey.CRAMP, DataKey.CRAMP_T3, DataKey.BH)
            .contains(dataKey)) {
          type = CheckType.CHECK_SYMPTOM
        }

        val name = info.name
        when (type) {
          CheckType.CHECK_SEVERITY -> {
            CheckDialogFragment().also {
              it.doneCount = code
              it.symptom = name
              it.dismissListener = TodayTopsDismissListener(card, info, 0)
              // The cast requires the card's context to be a BaseActivity.
              it.show((card.context as BaseActivity).supportFragmentManager, "checkYes")
            }
          }
          else -> {
            Blaster.logWithParam("button_click_forecast_feel_symptom_yes", "symptom", name)
            // Posts the item id with 2 for yes, where the no branch below posts -1.
            Train.getInstance().postEvent(DailyLogDone(code, 2))
            CheckedDialogFragment().also {
              it.message = if (type === CheckType.CHECK_MOOD) card.context.getString(R.string.yes_to_mood) else card.context.getString(R.string.yes_to_symptom)
              it.dismissListener = TodayTopsDismissListener(card, info, 1)
              it.show((card.context as BaseActivity).supportFragmentManager, "checkYes")
            }
          }
        }
      }
      else -> {
        // no
        Blaster.logWithParam("button_click_forecast_feel_symptom_no", "symptom", info.name)
        Train.getInstance().postEvent(DailyLogDone(info.id, -1))
        CheckedDialogFragment().also {
          it.message = card.context.getString(R.string.our_forecast_will_get_smarter)
          it.dismissListener = TodayTopsDismissListener(card, info, 2)
          it.show((card.context as BaseActivity).supportFragmentManager, "checkNo")
        }
      }
    }
  }
}
