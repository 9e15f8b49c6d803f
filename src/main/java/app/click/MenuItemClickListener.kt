/*
 * Handles popup menu item clicks for two menus, chosen by actionType. With 0, data is the baby
 * registry card id: hide marks the card dismissed and removes it from the feed, and cancel only
 * logs. With any other value, callback must be an AdsActivity and data the shown PopupMenu. That
 * menu offers premium ad removal or an about-ads page, then dismisses itself. Every click is
 * reported as handled.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.PopupMenu
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ads.AdsActivity
import com.weldetra.log.Blaster

class MenuItemClickListener(
  private val callback: KeyEvent.Callback,
  private val data: Any,
  private val actionType: Int
) : PopupMenu.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (actionType) {
      0 -> {
        // BabyRegistryCardClickListener passes the card id here, so any non-String value would
        // fail the cast.
        val cardId = data as String
        when (item.itemId) {
          R.id.hide -> {
            TutorialPrefs.setHasBabyRegistryCardDismissed(true)
            Train.getInstance().postEvent(HomeFeedRemoveEvent(cardId))

            // The type parameter tells the two choices apart: "0" for hide and "1" for cancel.
            Blaster.log("button_click_baby_registry_homepage_card_more", "type", "0")
          }
          R.id.cancel -> {
            Blaster.log("button_click_baby_registry_homepage_card_more", "type", "1")
          }
        }
      }
      else -> {
        // Both casts throw unless the caller passes an AdsActivity as callback and the PopupMenu
        // as data.
        val activity = callback as AdsActivity
        val popupMenu = data as PopupMenu
        when (item.itemId) {
          R.id.hide -> {
            activity.logEvent("button_click_video_ads_remove_ads_premium")
            NativeNavigatorUtil.startPremiumHome(activity, "adfree", "video-ads")
          }
          R.id.glow_ad -> {
            activity.logEvent("button_click_video_ads_about_glow_ads")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://app.example/about_ads")
            activity.startActivity(intent)
          }
        }
        // The menu is dismissed after any item, including ids that match neither branch.
        popupMenu.dismiss()
      }
    }
    // Returning true marks the click as consumed for every item and both action types.
    return true
  }
}
