package dismiss

import android.view.View
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.feedcards.DownloadBabyCard
import com.weldetra.android.trion.base.Train

/**
 * "Download later" on the download-baby card: stores when the card may come back (now plus the
 * given days, in seconds) under the key the download button also writes, and removes the card.
 */
class DownloadBabyCardDismissListener(
  private val card: DownloadBabyCard,
  private val data: CardData,
  private val days: Int,
  private val cardId: String
) : View.OnClickListener {
  override fun onClick(v: View) {
    val prefs: BasePrefs = AppPrefs(card.context)
    prefs.putLong(System.currentTimeMillis() / 1000 + days * 86400L, "dismissTimeOfDownloadBaby")
    Train.getInstance().postEvent(HomeFeedRemoveEvent(cardId))
  }
}
