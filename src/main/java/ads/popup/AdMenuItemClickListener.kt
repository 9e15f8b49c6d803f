/*
 * Handles taps on an ad's popup menu: each recognized item logs a click event tagged with the ad
 * unit id and then acts on it. The popup is dismissed afterward, whichever item was tapped.
 */
package ads.popup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.PopupMenu
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

class AdMenuItemClickListener(
    private val adUnitId: String,
    private val premiumManager: GlowNtvBaseInterface,
    private val activity: Activity,
    private val source: String,
    private val popup: PopupMenu
) : PopupMenu.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.hide -> {
        Blaster.logWithParam("button_click_external_ads_menu_hide", "placement_id", adUnitId)
        // Passes the activity, the unit id and the source string straight through to the
        // GlowNtvBaseInterface call.
        premiumManager.openAdLink(activity, adUnitId, source)
      }

      R.id.glow_ad -> {
        Blaster.logWithParam("button_click_external_ads_menu_about", "placement_id", adUnitId)
        val intent = Intent(Intent.ACTION_VIEW).apply {
          // The about item opens a fixed web page through an implicit ACTION_VIEW intent, so the
          // system chooses which app handles it.
          data = Uri.parse("https://company.example/about_ads")
        }
        activity.startActivity(intent)
      }
    }
    // Unmatched item ids also reach this line, so any tap closes the menu; returning true marks
    // the click as consumed.
    popup.dismiss()
    return true
  }
}
