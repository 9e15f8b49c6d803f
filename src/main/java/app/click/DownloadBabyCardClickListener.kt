/*
 * Handles a tap on the download-baby-app card. It opens the store listing and stores -1 under the
 * dismiss-time key. It then removes the card from the feed through an event and logs the tap with
 * the current pregnancy status.
 */
package app.click

import android.view.View
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.feedcards.DownloadBabyCard
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class DownloadBabyCardClickListener(private val card: DownloadBabyCard,
    private val data: CardData,
    private val cardId: String) : View.OnClickListener {
  override fun onClick(v: View) {
    IntentUtils.openBabyAppInMarket(card.context, "download_baby_card")
    val prefs: BasePrefs = AppPrefs(card.context)
    // This cast throws ClassCastException when data is any other CardData type, so the listener
    // needs this card's own data.
    data as DownloadBabyCard.DownloadBabyCardData
    prefs.putLong(-1L, "dismissTimeOfDownloadBaby")
    Train.getInstance().postEvent(HomeFeedRemoveEvent(cardId))
    val properties = hashMapOf<String, String>()
    // The status is read fresh from a PregnancyCache on the application context each time the card
    // is tapped.
    properties["pregnancy_status"] =
      PregnancyCache(card.context.applicationContext).status.toString()
    Blaster.dispatch("button_click_home_download_baby", properties)
  }
}
