/*
 * Runs one of several database or network jobs, chosen by kind, and returns its result wrapped in
 * an Observable. Each branch casts target and argument to the types that job needs, so a
 * mismatched pair throws ClassCastException. Kind 0 reads a date's photos. Kind 2 saves a dialog's
 * changes and updates the health profile. Kind 3 reads daily data rows for one key within the
 * pregnancy range. Every other kind sends a poll vote.
 */
package app.db.util

import com.weldetra.android.kaylee.db.DbHelper
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.DailyDataCompat
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.SymptomKey
import com.weldetra.android.kaylee.ui.dashboard.DashboardHelper
import com.weldetra.android.kaylee.ui.dashboard.chart.AddWeightAndHeightDialog
import com.weldetra.android.kaylee.ui.dashboard.chart.CalendarChartActivity
import com.weldetra.android.kaylee.ui.newhome.cards.PollCard
import com.weldetra.android.kaylee.utils.NumberUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.bean.PollOption
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate
import rx.Observable
import rx.functions.Func0
import java.io.IOException

/**
 * Background work for several screens; [kind] selects the job, [target] is the owner
 * and [argument] its input.
 */
class DashboardTask(
        val kind: Int,
        val target: Any,
        val argument: Any
): Func0<Any?> {

    /**
     * The result is always an Observable, even when it only carries null, so callers unwrap it
     * rather than use the value directly.
     */
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val model = target as DbModel
                val date = argument as SimpleDate
                val photos = model.getPhotosFromDate(date)
                return Observable.just(photos)
            }
            2 -> {
                val dialog = target as AddWeightAndHeightDialog
                val date = argument as SimpleDate
                // The changed daily values are written first, and the double-bang throws if the
                // dialog has no dbModel.
                dialog.dbModel!!.saveDailyDataMap(date, dialog.dailyDataChangeManager.changedValues)
                val instance = HealthProfile.getInstance(dialog.context)
                // The dialog's height and weight overwrite the profile's fields, and the profile
                // is then saved with its modified time set.
                instance.height = dialog.heightCm
                instance.priorPregnancyWeight = dialog.weightKg
                instance.saveWithTimeModifiedSet(dialog.context)
                return Observable.just(null)
            }
            3 -> {
                val activity = target as CalendarChartActivity
                val dataKey = argument as String
                val dbModel = activity.dbModel
                val userManager = activity.userManager
                val anchorDate = userManager.anchorDate
                val userManager1 = activity.userManager
                val pregnancyEndDate = userManager1.pregnancyEndDate
                // Slashes are stripped so that a date stored as 2020/01/05 compares as the integer
                // 20200105. Both bounds are inclusive and are joined into the SQL text, while the
                // data key is passed as a bound argument.
                val cursor = dbModel.getDatabase().query(
                        "daily_data",
                        null,
                        "data_key in (?) AND CAST(REPLACE(date,'/','') as integer)>=" + anchorDate.toCompactString() + " AND CAST(REPLACE(date,'/','') as integer)<=" + pregnancyEndDate.toCompactString(),
                        arrayOf(dataKey),
                        null,
                        null,
                        "date ASC",
                        null
                )
                val list = Processor.readAll(cursor, DailyDataCompat::class.java)
                // Symptom conversion runs on the list before it is wrapped.
                DbHelper.convertSymptomsToJson(list)
                return Observable.just(list)
            }
            else -> {
                val card = target as PollCard
                val option = argument as PollOption
                var response: Any? = null
                try {
                    // execute() blocks the calling thread, and body() can be null.
                    response = card.groupService.votePoll(card.votesView.topic.id, option.getIndex()).execute().body()
                } catch (ioe: IOException) {
                    // An IOException is only printed, so response stays null.
                    ioe.printStackTrace()
                }

                return Observable.just(response)
            }
        }
    }
}
