/*
 * Decides whether to show a promo for installing the baby app, and then shows it. canPopup picks
 * one of three promo types from the pregnancy status and elapsed weeks, writes it into
 * popupContext.pages, and passes only when that type's last show time is old enough. show reads
 * the type back from pages, so canPopup must run first. It then saves the current time under a
 * per-type key and adds the dialog.
 */
package com.weldetra.android.kaylee.popup.dataprotection

import android.content.Context
import android.text.format.DateUtils
import androidx.core.content.edit
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.popup.BasePopupPrefs
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.popup.addDialog
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate

class DownloadBabyPopup : Popup {
  override val name: String
    get() = "popup_download_baby"

  override val priority: Int
    get() = 0

  override suspend fun canPopup(popupContext: PopupContext): Boolean {
    if (!super.canPopup(popupContext)) return false

    val date = SimpleDate.now()
    val pregnancyStatus = popupContext.userManager.getPregnancyStatusOn(date)
    val context = popupContext.context
    if (IntentUtils.isBabyAppInstalled(context)) return false

    val prefs = DownloadBabyPopupPrefs(context)
    val nowMillis = System.currentTimeMillis()
    val elapsedWeekDay = popupContext.pregnancyStatusManager.getElapsedWeekDay(date)
    val pages = popupContext.pages

    // The order of the branches matters. Weeks 13 to 26 need a gap of more than 27 days, while
    // weeks 27 to 37 and the born status need more than 6. A type that was never shown reads 0, so
    // the day count is huge and passes.
    when {
      pregnancyStatus == Pregnancy.Status.PREGNANCY &&
          elapsedWeekDay.weeks in 13..26 -> {
        pages[PROMO_TYPE] = PROMO_TYPE_27
        // Integer division drops the fraction, so 27.9 elapsed days counts as 27 and fails the >
        // 27 test.
        val days = (nowMillis - prefs.getLastShowTime(PROMO_TYPE_27)) / DateUtils.DAY_IN_MILLIS
        return days > 27
      }

      pregnancyStatus == Pregnancy.Status.PREGNANCY &&
          elapsedWeekDay.weeks in 27..37 -> {
        pages[PROMO_TYPE] = PROMO_TYPE_38
        val days = (nowMillis - prefs.getLastShowTime(PROMO_TYPE_38)) / DateUtils.DAY_IN_MILLIS
        return days > 6
      }

      pregnancyStatus == Pregnancy.Status.BORN -> {
        pages[PROMO_TYPE] = PROMO_TYPE_BIRTHDAY
        val days = (nowMillis - prefs.getLastShowTime(PROMO_TYPE_BIRTHDAY)) / DateUtils.DAY_IN_MILLIS
        return days > 6
      }

      else -> return false
    }
  }

  override fun shouldShow(): Boolean {
    return true
  }

  override fun show(popupContext: PopupContext) {
    recordLastPop(popupContext)
    // The cast throws if pages holds no Int under PROMO_TYPE, for example when canPopup did not
    // run or took the else branch.
    val promoType = popupContext.pages[PROMO_TYPE] as Int
    val context = popupContext.context
    val prefs = DownloadBabyPopupPrefs(context)
    val nowMillis = System.currentTimeMillis()
    // The key is the prefix plus the type number, which matches getLastShowTime. For example, type
    // 1 gives "DownloadBabyPopup.lastShowTime1".
    prefs.prefs.get().edit {
      putLong(PROMO_LAST_SHOW_TIME_PREFIX + promoType, nowMillis)
    }
    val (titleResId, msgResId) = when (promoType) {
      PROMO_TYPE_27 -> R.string.download_baby_promo_title1 to R.string.download_baby_promo_desc1
      PROMO_TYPE_38 -> R.string.download_baby_promo_title2 to R.string.download_baby_promo_desc2
      PROMO_TYPE_BIRTHDAY -> R.string.download_baby_promo_title3 to R.string.download_baby_promo_desc3
      else -> throw IllegalStateException("Unsupported DownloadBabyPopup promoType $promoType")
    }

    // If the context is not a BaseActivity, no dialog is added, but the show time has already been
    // saved.
    val baseActivity = context as? BaseActivity
    baseActivity?.supportFragmentManager?.let { supportFragmentManager ->
      DownloadBabyPopupUI(titleResId, msgResId).addDialog(supportFragmentManager, "popup_download_baby")
    }
  }

  class DownloadBabyPopupPrefs(context: Context) : BasePopupPrefs(context) {
    fun getLastShowTime(promoType: Int): Long {
      // Returns 0 for a promo type that has never been shown.
      return prefs.get().getLong(PROMO_LAST_SHOW_TIME_PREFIX + promoType, 0)
    }
  }

  companion object {
    private const val PROMO_TYPE = "DownloadBabyPopup.promoType"
    private const val PROMO_LAST_SHOW_TIME_PREFIX = "DownloadBabyPopup.lastShowTime"
    private const val PROMO_TYPE_27 = 0
    private const val PROMO_TYPE_38 = 1
    private const val PROMO_TYPE_BIRTHDAY = 2
  }
}
