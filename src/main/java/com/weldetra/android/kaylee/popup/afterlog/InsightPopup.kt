/*
 * Offers the insight screen after a log to one kind of user: not premium, in pregnancy status,
 * major, and with the insight_v2_popup pref set. It offers it at most once per calendar day.
 * canPopup reads these conditions and the stored popup date from AppPrefs. show opens
 * InsightV2Activity from HomeActivity, then turns the popup off and stores today's date, which
 * feeds the next canPopup check.
 */
package com.weldetra.android.kaylee.popup.afterlog

import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.insight.InsightV2Activity
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class InsightPopup : Popup {
    override val name: String
        get() = "insight_popup"

    override val priority: Int
        get() = PRIORITY

    override fun shouldShow(): Boolean {
        return true
    }

    override suspend fun canPopup(popupContext: PopupContext): Boolean {
        val appPrefs = AppPrefs(popupContext.context)
        val userManager = popupContext.userManager
        // These locals only feed the debug log. The return expression re-reads every value instead
        // of reusing them.
        val superCanPopup = super.canPopup(popupContext)
        val isPremium = PremiumManager.isPremium()
        val isPregnant = userManager.pregnancyStatus == Pregnancy.Status.PREGNANCY
        val user = userManager.user
        val isMajor = user?.isMajor
        val needPop = appPrefs.getBoolean("insight_v2_popup", false)
        val lastPopDate = SimpleDate.parse(appPrefs.getString("insight_v2_popup_date", ""))
        Timber.d("$name: super can popup $superCanPopup; isPremium $isPremium; isPregnant $isPregnant; isMajor $isMajor; need pop $needPop; last pop date$lastPopDate")
        // True only if all of these hold: super allows it, not premium, status is PREGNANCY,
        // isMajor is true (null counts as false), insight_v2_popup is true, and the stored date is
        // not today. For example, a date saved by show earlier today makes this false.
        return !(!super.canPopup(popupContext)
                || PremiumManager.isPremium() || userManager.pregnancyStatus != Pregnancy.Status.PREGNANCY
                || (!(userManager.user?.isMajor == true)
                || !appPrefs.getBoolean("insight_v2_popup", false)
                || SimpleDate.parse(appPrefs.getString("insight_v2_popup_date", ""))
                == SimpleDate.now()))
    }


    override fun show(popupContext: PopupContext) {
        recordLastPop(popupContext)
        val context = popupContext.context
        if (context is HomeActivity) {
            val activity = context
            val appPrefs = activity.appPrefs
            // The intent carries the date stored under lastChangeDailyLogDateKey, parsed the same
            // way as the popup date.
            val date = SimpleDate.parse(appPrefs.getString(appPrefs.lastChangeDailyLogDateKey, null))
            activity.startActivity(
                    InsightV2Activity.createIntent(activity, "popup_after_log", date))
            // Runs only for HomeActivity. In any other context, show only calls recordLastPop and
            // leaves the enable flag and date untouched.
            AppPrefs(context).apply {
                setInsightPopupEnabled(false)
                putString("insight_v2_popup_date", SimpleDate.now().toString())
            }
        }
    }

    /**
     * An instance property, not a companion constant, returned by the priority override.
     */
    private val PRIORITY = 1
}
