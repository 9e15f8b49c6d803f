package ads.nimbus.video

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.InvitingPartnerPrefs
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaActivity
import com.weldetra.android.kaylee.ui.brasavia.ChartRecapData
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.MedicationCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.NoteCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.NumberUnitPicker
import com.weldetra.android.kaylee.ui.forecast.card.BabyPromotionCard
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment
import com.weldetra.android.kaylee.ui.me.SettingsActivity
import com.weldetra.android.kaylee.ui.newhome.feedcards.InvitePartnerCard
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap

/**
 * One click listener shared by many views; kind picks the branch, and the meaning of target and
 * payload depends on it. A listener made with no arguments hands every click to [onMultiClick].
 */
open class MultiClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    constructor() : this(-1, null, null)

    open fun onMultiClick(v: View) {
    }

    override fun onClick(view: View) {
        when (kind) {
            // DFPAdsViewImpl: the options button opens the ad menu for this ad unit.
            1 -> (target as DFPAdsViewImpl).openAdMenu(view.context, view, payload as String)
            // MedicationCell: the icon opens the medication editor for the cell's day.
            6 -> {
                val cell = target as MedicationCell
                val args = Bundle()
                args.putParcelable("date", (payload as CellData).data.date)
                cell.activity.medicationLauncher.launch(args)
            }
            // NoteCell: the icon opens the note editor for the cell's day.
            7 -> {
                val cell = target as NoteCell
                (cell.itemView.context as DailyLogActivity).noteLauncher.launch((payload as CellData).data.date)
            }
            // NumberUnitPicker: the value opens the cell's edit dialog with the value from bind time.
            8 -> (target as NumberUnitPicker).showEditDialog(payload!!)
            // BabyPromotionCard: opens the baby app when installed, otherwise its store page.
            12 -> {
                val data = target as BabyPromotionCard.BabyPromotionData
                val root = payload as View
                if (data.ifInstalled && root.context is android.app.Activity) {
                    IntentUtils.launchApp(root.context as android.app.Activity, "com.weldetra.android.baby")
                } else {
                    IntentUtils.openBabyAppInMarket(root.context, "forecast_baby_promotion")
                }
            }
            // BrasaViaActivity: back to today scrolls the chart to today.
            19 -> (payload as BrasaViaActivity).chooseDate(SimpleDate.now(), true, false, true)
            // Recap sheet: the call to action edits the recap's day in the daily log.
            20 -> (view.context as BrasaViaActivity).editDailyLogLauncher.launch(
                Pair(payload as SimpleDate, "preg_chart"))
            21 -> (view.context as BrasaViaActivity).editDailyLogLauncher.launch(
                Pair((payload as ChartRecapData).date, "preg_chart"))
            // InvitePartnerCard, negative button: counts the dismissal, starts the next wait and
            // removes the card from the feed.
            27 -> {
                target as InvitingPartnerPrefs
                val prefs = InvitingPartnerPrefs.preferences.get()
                prefs.edit()
                    .putInt("dismissCount", prefs.getInt("dismissCount", 0) + 1)
                    .putLong("lastDismissTime", SimpleDate.today().startOfDaySeconds())
                    .apply()
                Train.getInstance().postEvent(HomeFeedRemoveEvent(payload as String))
            }
            // InvitePartnerCard, positive button: invites the partner once the e-mail is verified.
            28 -> {
                target as UserPref
                val card = payload as InvitePartnerCard
                Blaster.logEvent("android button clicked - invite partner",
                    ImmutableMap.builder<String, String>().put("page_source", "home_card").build())
                val activity = card.context as FragmentActivity
                if (UserPref.getEmailVerified() == 1) {
                    InvitePartnerDialogFragment.show2(activity.supportFragmentManager, null)
                } else {
                    // The e-mail has to be verified before a partner can be invited
                    AlertDialog.Builder(activity).setMessage(R.string.message_verify_email_before_invite)
                        .setPositiveButton(R.string.button_verify_now) { _, _ ->
                            activity.startActivity(Intent(activity, SettingsActivity::class.java))
                        }
                        .show()
                }
            }
            else -> onMultiClick(view)
        }
    }
}
