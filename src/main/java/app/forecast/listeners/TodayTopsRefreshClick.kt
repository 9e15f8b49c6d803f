package app.forecast.listeners

import android.view.View
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItemCard

class TodayTopsRefreshClick : View.OnClickListener {
  val card: TodayTopsItemCard
  val action: Int

  constructor(card: TodayTopsItemCard, action: Int) {
    this.card = card
    this.action = action
  }

  /**
   * Every action value opens the premium page to unlock the card, so action never changes the
   * behaviour.
   */
  override fun onClick(v: View) {
    when (action) {
      0 -> {
        card.openPremium()
      }
      1 -> {
        card.openPremium()
      }
      else -> {
        card.openPremium()
      }
    }
  }
}
