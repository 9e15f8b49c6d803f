/*
 * Runs when a Today Tops dialog is dismissed and marks the stored card as logged for the stored
 * item, choosing the log type from the action number. Actions 0 and 1 both show LOG_YES and differ
 * only in which dialog created the listener. Any other value shows LOG_NO.
 */
package app.forecast.listeners

import android.content.DialogInterface
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.LogType
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItem
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItemCard

class TodayTopsDismissListener : DialogInterface.OnDismissListener {
  val card: TodayTopsItemCard
  val info: TodayTopsItem
  val action: Int // 0: CheckDialogFragment (checkYes); 1: CheckedDialogFragment (checkYes); 2: checkNo;

  constructor(card: TodayTopsItemCard, info: TodayTopsItem, action: Int) {
    this.card = card
    this.info = info
    this.action = action
  }

  override fun onDismiss(dialog: DialogInterface) {
    when (action) {
      0 -> {
        // CheckDialogFragment (checkYes)
        card.showLogged(info.name, LogType.LOG_YES)
      }
      1 -> {
        // CheckedDialogFragment (checkYes)
        card.showLogged(info.name, LogType.LOG_YES)
      }
      else -> {
        // checkNo
        card.showLogged(info.name, LogType.LOG_NO)
      }
    }
  }

}
