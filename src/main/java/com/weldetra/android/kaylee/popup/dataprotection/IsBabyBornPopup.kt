/*
 * Decides whether to show a popup asking a pregnant user whether the baby is born, and records
 * when it was shown. canPopup reads the last-show time that show writes into IsBabyBornPopupPrefs,
 * which spaces the popups out by days. show then adds IsBabyBornPopupUI to the host activity's
 * fragment manager.
 */
package com.weldetra.android.kaylee.popup.dataprotection

import android.content.Context
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.popup.BasePopupPrefs
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.popup.addDialog
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate

class IsBabyBornPopup : Popup {

  companion object {
    /**
     * The check below uses <=, so at least 7 whole days must pass: 6.9 days truncates to 6 and
     * blocks the popup, while 7.0 days gives 7 and lets it through.
     */
    private const val MIN_DAY_BETWEEN_BABY_BORN_POPUP = 6L
    private const val MIN_WEEK_TO_SHOW_BABY_BORN_POPUP = 38
  }

  class IsBabyBornPopupPrefs(context: Context) : BasePopupPrefs(context)

  override val name: String
    get() = "popup_is_baby_born"

  override val priority: Int
    get() = 1

  /**
   * Always true; all the gating happens in canPopup.
   */
  override fun shouldShow(): Boolean {
    return true
  }

  /**
   * Returns true only when every condition passes: the baby app is not installed, the status is
   * PREGNANCY, more than 6 whole days have passed, and the user is at week 38 or later. For
   * example, week 37 plus 6 days has weeks = 37 and is blocked.
   */
  override suspend fun canPopup(popupContext: PopupContext): Boolean {
    if (!super.canPopup(popupContext)) {
      return false
    }
    val today = SimpleDate.now()
    val status = popupContext.userManager.getPregnancyStatusOn(today)

    val context = popupContext.context
    val prefs = IsBabyBornPopupPrefs(context)
    // Defaults to 0 when the popup has never been shown, so the elapsed time is huge and the
    // interval check passes.
    val lastShowTimestamp = prefs.prefs.get().getLong("IsBabyBornPopup.lastShowTime", 0L)

    val elapsedWeekDay = popupContext.pregnancyStatusManager.getElapsedWeekDay(today)

    // Whole days since the popup was last shown
    return !(IntentUtils.isBabyAppInstalled(context)
        || status != Pregnancy.Status.PREGNANCY
        || (System.currentTimeMillis() - lastShowTimestamp) / 86_400_000L <= MIN_DAY_BETWEEN_BABY_BORN_POPUP
        || elapsedWeekDay.weeks < MIN_WEEK_TO_SHOW_BABY_BORN_POPUP)
  }

  override fun show(popupContext: PopupContext) {
    // The timestamp is written before the dialog is added, so it is saved even if no dialog
    // appears; apply writes it to disk in the background.
    recordLastPop(popupContext)

    val context = popupContext.context
    val prefs: BasePopupPrefs = IsBabyBornPopupPrefs(context)
    val currentTimeMillis = System.currentTimeMillis()
    val editor = prefs.prefs.get().edit()
    editor.putLong("IsBabyBornPopup.lastShowTime", currentTimeMillis)
    editor.apply()

    // If the context is not a BaseActivity, nothing is shown, although the show time has already
    // been recorded.
    val baseActivity = context as? BaseActivity
    val supportFragmentManager = baseActivity?.supportFragmentManager
    if (supportFragmentManager != null) {
      IsBabyBornPopupUI().addDialog(supportFragmentManager, "popup_is_baby_born")
    }
  }
}
