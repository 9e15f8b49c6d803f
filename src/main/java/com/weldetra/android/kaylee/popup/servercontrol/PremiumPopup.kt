/*
 * Decides whether to open a premium offer link and opens it. canPopup fetches the plan config's
 * premiumPopup once on the IO dispatcher. It throttles that popup per key through a JSON map of
 * last-show times kept in AppPrefs, and caches the outcome in premiumResult. show opens the
 * popup's URL, reports the popup through bryoApi, stores the current date and clears the cache so
 * the next check fetches again.
 */
package com.weldetra.android.kaylee.popup.servercontrol

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.PremiumManager.DiscountPopupItem
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PremiumPopup : Popup {

  override val priority: Int = 0

  /**
   * First is whether the throttle allowed a show and second is the fetched config. A false result
   * stays cached until show clears it, so later checks skip the network.
   */
  private var premiumResult: Pair<Boolean, com.weldetra.android.swerve.rest.response.PremiumPopup>? = null

  override suspend fun canPopup(popupContext: PopupContext): Boolean {
    if (!super.canPopup(popupContext)) {
      return false
    }

    if (premiumResult == null) {
      premiumResult = withContext(Dispatchers.IO) {
        val context = popupContext.context
        val premiumPopup = try {
          popupContext.iapApi
              .getPlanConfig(context.applicationContext.packageName)
              .toBlocking()
              .first()
              .data
              .premiumPopup
        } catch (e: Exception) {
          val sw = StringWriter()
          val pw = PrintWriter(sw)
          e.printStackTrace(pw)
          pw.flush()
          Timber.d(sw.toString())
          // Returning null leaves premiumResult null, so the next canPopup retries the fetch.
          return@withContext null
        } ?: return@withContext null

        var popupItem: DiscountPopupItem? = null
        val popupPrefs = AppPrefs(context)
        // The default "{}" gives an empty map when nothing has been stored yet.
        val adPopupStr = popupPrefs.getString2(PREF_KEY, "{}")
        val gson = Gson()
        val adPopupMap: MutableMap<String, DiscountPopupItem> = gson.fromJson(adPopupStr,
            object : TypeToken<MutableMap<String, DiscountPopupItem>>() {}.type)
        if (adPopupMap.containsKey(premiumPopup.key)) {
          val tempItem = checkNotNull(adPopupMap[premiumPopup.key])
          val lastPopTime = tempItem.lastShowTimeSec
          // Show again only once the configured interval has passed since the last show.
          if (System.currentTimeMillis() / 1000 - lastPopTime > premiumPopup.interval) {
            // With lastShowTimeSec 1000, interval 3600 and now 4700, 3700 exceeds 3600. The stored
            // time becomes 4700 and the map is saved before the popup shows.
            tempItem.lastShowTimeSec = System.currentTimeMillis() / 1000
            popupPrefs.putString(PREF_KEY, gson.toJson(adPopupMap))
            popupItem = tempItem
          }
        } else {
          // A key not yet in the map is shown at once, with the current time recorded as its last
          // show.
          popupItem = DiscountPopupItem(premiumPopup.key, System.currentTimeMillis() / 1000)
          adPopupMap[premiumPopup.key] = popupItem
          popupPrefs.putString(PREF_KEY, gson.toJson(adPopupMap))
        }
        (popupItem != null) to premiumPopup
      }
    }
    Timber.d("shouldShow premium $premiumResult")
    return premiumResult?.first ?: false
  }

  override fun shouldShow(): Boolean = true

  override val name: String = "premium_popup"

  override fun show(popupContext: PopupContext) {
    recordLastPop(popupContext)
    // recordLastPop has already run even when these returns leave premiumResult set.
    val premiumPopup = premiumResult?.second ?: return
    val url = premiumPopup.url ?: return
    Timber.d("show premium page, url: $url")
    val context = popupContext.context
    (context as? AppCompatActivity)?.apply {
      // The report is sent only when the context is an AppCompatActivity, but the link opens
      // either way.
      lifecycleScope.launch(Dispatchers.IO) {
        premiumPopup.apply {
          popupContext.bryoApi.recordPopup(popupType, popupGroup, System.currentTimeMillis(),
              popupId)
        }
      }
    }
    context.startActivity(LinkDispatcher.createIntentWithNotification(context, Uri.parse(url), true, -1L, -1, null))
    AppPrefs(context).putString(PREF_KEY_LAST_POP, SimpleDate.now().toString())
    premiumResult = null
  }

  companion object {
    private const val PREF_KEY = "premiumDiscountPopupMap"

    private const val PREF_KEY_LAST_POP = "premiumLastPopTime"
  }
}
