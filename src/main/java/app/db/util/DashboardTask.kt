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
     * Every branch returns an Observable. Kinds 0 to 3 select a job, and any other value falls
     * through to the poll vote.
     */
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val model = target as DbModel
                val date = argument as SimpleDate
                val photos = model.getPhotos(date)
                return Observable.just(photos)
            }
            1 -> {
                val helper = target as DashboardHelper
                val date = argument as SimpleDate
                // The date is set and the chart data reset before reading, so the helper's state
                // always belongs to the date being loaded.
                helper.date = date
                helper.chartDataManager.reset()
                val dbModel = helper.dbModel
                val dailyDataAll = dbModel.getDailyData(date)
                val dailyDataList = ArrayList<DailyData>()
                for (data in dailyDataAll) {
                    val d = data as DailyData
                    val dataKeysKnown = mutableListOf<DataKey>()
                    val statusManager = helper.pregnancyStatusManager
                    val userManager = helper.userManager
                    // A row is kept only when its dataKey is among the tracked keys for the
                    // pregnancy status on date. Pregnancy adds the pregnancy medication-log keys
                    // and BORN adds the postpartum ones. The key list is built from date alone, so
                    // it is the same for every row.
                    dataKeysKnown.addAll(DdConfMgr.getDataKeys(statusManager, userManager, date))
                    val status = userManager.getPregnancyStatus(date)
                    if (status === Pregnancy.Status.PREGNANCY) {
                        dataKeysKnown.addAll(DdConfMgr.getMedLogDataKeysDuringPregnancy())
                    } else if (status === Pregnancy.Status.BORN) {
                        dataKeysKnown.addAll(DdConfMgr.getMedLogDataKeysDuringPostpartum())
                    }
                    val trackedDataKeys = DdConfMgr.filterTracked(dataKeysKnown)
                    val dataKeyDbValues = trackedDataKeys.map { it.dbKey }
                    if (dataKeyDbValues.contains(d.dataKey)) {
                        dailyDataList.add(d)
                    }
                }
                helper.dailyDataList = dailyDataList
                val size = dailyDataList.size
                // The capacity never drops below 16. If two rows share a DataKey, the later row
                // replaces the earlier one but keeps the first one's position. Insertion order
                // follows getDailyData, and that order drives the order of chart items.
                val mapCapacity = if (size < 16) 16 else size
                val linkedHashMap = LinkedHashMap<DataKey, DailyData>(mapCapacity)
                for (element in dailyDataList) {
                    val dataKey = element.key
                    linkedHashMap[dataKey] = element
                }
                helper.dailyDataByKey = linkedHashMap
                val chartItems = helper.chartItems
                // Both lists are cleared, so loading another date replaces their contents instead
                // of appending to them.
                chartItems.clear()
                val symptomList = helper.symptomItems
                symptomList.clear()
                val dataByKey = helper.dailyDataByKey
                val trackedEntries = LinkedHashMap<DataKey, Any>()
                for (element in dataByKey.entries) {
                    // Only keys in DashboardHelper.trackedDataKeys get a simple chart item. The
                    // map iteration keeps the order of dailyDataByKey.
                    if (DashboardHelper.trackedDataKeys.contains(element.key)) {
                        trackedEntries.put(element.key,element.value)
                    }
                }

                for (entry in trackedEntries.entries) {
                    val dd = entry.value as DailyData
                    val value = dd.valInt
                    when (dd.key) {
                        DataKey.SPOTTING -> {
                            // The low two bits hold the state. A value of 1 shows a cross, 2 means
                            // the symptom occurred, and 0 or 3 skips the entry. Bits 2-3 (and 12)
                            // hold the amount and bits 4-6 (and 112) hold the colour. For example,
                            // 38 gives 38 and 3 = 2, 38 and 12 = 4 (light) and 38 and 112 = 32
                            // (brown).
                            if ((value and 3)!=1){
                                if ((value and 3)!=2) {//none
                                    continue
                                }
                                //occurred
                                //amount
                                val iconRes = when ((value and 12)) {
                                    4 -> R.string.spotting to when ((value and 112)) {//light
                                        16 -> R.drawable.ic_dashboard_spotting_light_pink
                                        32 -> R.drawable.ic_dashboard_spotting_light_brown
                                        64 -> R.drawable.ic_dashboard_spotting_light_red
                                        else -> R.drawable.ic_dashboard_spotting_light
                                    }
                                    8 -> R.string.spotting to when ((value and 112)) {//heavy
                                        16 -> R.drawable.ic_dashboard_spotting_heavy_pink
                                        32 -> R.drawable.ic_dashboard_spotting_heavy_brown
                                        64 -> R.drawable.ic_dashboard_spotting_heavy_red
                                        else -> R.drawable.ic_dashboard_spotting_heavy
                                    }
                                    else -> R.string.spotting to when ((value and 112)) {
                                        16 -> R.drawable.ic_dashboard_spotting_pink
                                        32 -> R.drawable.ic_dashboard_spotting_brown
                                        64 -> R.drawable.ic_dashboard_spotting_red
                                        else -> R.drawable.ic_dashboard_tick
                                    }

                                }
                                chartItems.add(iconRes)
                            }else{
                                chartItems.add(R.string.spotting to R.drawable.ic_dashboard_cross)
                            }
                        }
                        DataKey.MN_CRAMPS,
                        DataKey.PERIOD_CRAMPS -> {

                            if ((value and 3)!=1){
                                if ((value and 3)!=2) {//none
                                    continue
                                }
                                //occurred
                                val iconRes = when ((value and 252)) {
                                    4 -> R.string.dashboard_cramp_1 to R.drawable.ic_dashboard_cramp_light_and_intermittent
                                    8 -> R.string.dashboard_cramp_2 to R.drawable.ic_dashboard_cramp_heavy_and_consistent
                                    16 -> R.string.dashboard_cramp_3 to R.drawable.ic_dashboard_cramp_heavy_and_one_side
                                    else -> R.string.dailydata_smpt_cramps to R.drawable.ic_dashboard_tick
                                }
                                chartItems.add(iconRes)}
                            else{
                                chartItems.add(R.string.dailydata_smpt_cramps to R.drawable.ic_dashboard_cross)
                            }
                        }
                        DataKey.BREAST_TENDERNESS -> {
                            if ((value and 3)!=1){
                                if ((value and 3)!=2) {//none
                                    continue
                                }
                                //occurred
                                //amount
                                val iconRes = when ((value and 252)) {
                                    4 -> R.string.dashboard_bh_less_8 to R.drawable.ic_dashboard_bh
                                    8 -> R.string.dashboard_bh_more_than_8 to R.drawable.ic_dashboard_bh
                                    else -> R.string.bh to R.drawable.ic_dashboard_tick
                                }
                                chartItems.add(iconRes)
                            }else{
                                chartItems.add(R.string.bh to R.drawable.ic_dashboard_cross)
                            }
                        }
                        DataKey.MORNING_SICKNESS -> {//morning sick
                            if ((value and 3)!=1) {
                                if ((value and 3)!=2){
                                    continue
                                }
                                // The offset is counted from bit 2 (the value 4), so a value of 4
                                // maps to 0, 8 to 1, 16 to 2 and 32 to 3. For example, 18 gives 18
                                // and 252 = 16, which is 2 places past bit 2 and selects vomiting.
                                val iconRes = when (NumberUtil.numberOfTrailingZeros(value and 252) - NumberUtil.numberOfTrailingZeros(4)) {
                                    0 -> R.string.dashboard_symptom_morning_1 to R.drawable.ic_dashboard_morning_sickness_occasional_nausea
                                    1 -> R.string.dashboard_symptom_morning_2 to R.drawable.ic_dashboard_morning_sickness_consistent_nausea
                                    2 -> R.string.dashboard_symptom_morning_3 to R.drawable.ic_dashboard_morning_sickness_vomiting
                                    3 -> R.string.dashboard_symptom_morning_4 to R.drawable.ic_dashboard_morning_sickness_multiple_episodes_of_vomiting
                                    else -> R.string.smry_morning_default to R.drawable.ic_dashboard_tick
                                }
                                chartItems.add(iconRes)
                            }else{
                                chartItems.add(R.string.smry_morning_default to R.drawable.ic_dashboard_cross)
                            }
                        }
                        else -> {
                        }
                    }
                }
                // Compound entries are handled after the simple ones, so their items always follow
                // the simple items in chartItems.
                val compoundSource = helper.dailyDataByKey
                val compoundEntries = LinkedHashMap<DataKey, Any>()

                for (element in compoundSource.entries) {
                    if (element.key.isCompound()) {
                        compoundEntries.put(element.key ,element.value)
                    }
                }

                // These three keys go into symptomList rather than chartItems, and their severity
                // is not read. Names with no matching SymptomKey are kept as null and then
                // skipped. The !! throws if symptomKeysByDataKey has no entry for the key.
                for (entry2 in compoundEntries.entries) {
                    when (entry2.key) {
                        DataKey.STOOL,
                        DataKey.DISCHARGE_STATUS,
                        DataKey.LR_DISCHARGE -> {
                            val dd3 = entry2.value as DailyData
                            val compound = DailyData.CompoundSymptom.fromJson(dd3.valStr)
                            val symptoms = DdConfMgr.symptomKeysByDataKey[dd3.key]
                            val symptomNames = compound.symptoms.keys
                            val matchedKeys = ArrayList<SymptomKey?>()
                            for (value in symptomNames) {
                                matchedKeys.add(symptoms!!.find { it.symptomName() == value })
                            }
                            for (symptomKey in matchedKeys) {
                                if (symptomKey != null) {
                                    // Symptom indices below 1024 get the cloud icon and all others
                                    // get the sun.
                                    symptomList.add(symptomKey.iconRes to if (symptomKey.index<1024) R.drawable.ic_dashboard_cloud else R.drawable.ic_dashboard_sun)
                                }
                            }
                        }
                        else -> {
                            val dd2 = entry2.value as DailyData
                            val compound = DailyData.CompoundSymptom.fromJson(dd2.valStr)
                            val symptoms = DdConfMgr.symptomKeysByDataKey[dd2.key]

                            for (entry in compound.symptoms.entries) {
                                val symptomName = entry.key
                                val severity = entry.value
                                // As above, the !! throws when the data key has no symptom keys.
                                // An unmatched name is skipped.
                                val symptomKey = symptoms!!.find { it.symptomName() == symptomName }
                                if (symptomKey == null) {
                                    continue
                                }
                                // Only severities 1 to 3 get an icon, so the else branches below
                                // are reached only for 3.
                                if (severity <= 0 || severity > 3) continue
                                val iconRes = when (symptomKey) {
                                        SymptomKey.SMPT_SMELLY -> {
                                            R.string.dashboard_dailydata_smpt_smelly to when (severity) {
                                                1 -> R.drawable.ic_dashboard_smelly_mild
                                                2 -> R.drawable.ic_dashboard_smelly_moderate
                                                else -> R.drawable.ic_dashboard_smelly_severe
                                            }
                                        }
                                        SymptomKey.SMPT_ITCHY_SMELLY -> {
                                            R.string.dashboard_dailydata_smpt_itchy_smelly to when (severity) {
                                                1 -> R.drawable.ic_dashboard_itchy_and_smelly_mild
                                                2 -> R.drawable.ic_dashboard_itchy_and_smelly_moderate
                                                else -> R.drawable.ic_dashboard_itchy_and_smelly_severe
                                            }
                                        }
                                        SymptomKey.SMPT_ITCHY -> {
                                            R.string.dashboard_dailydata_smpt_itchy to when (severity) {
                                                1 -> R.drawable.ic_dashboard_itchy_mild
                                                2 -> R.drawable.ic_dashboard_itchy_moderate
                                                else -> R.drawable.ic_dashboard_itchy_severe
                                            }
                                        }
                                        SymptomKey.SMPT_CLEAR_WHITE -> {
                                            R.string.dashboard_dailydata_smpt_clear_white to when (severity) {
                                                1 -> R.drawable.ic_dashboard_clear_or_white_mild
                                                2 -> R.drawable.ic_dashboard_clear_or_white_moderate
                                                else -> R.drawable.ic_dashboard_clear_or_white_severe
                                            }
                                        }
                                        SymptomKey.SMPT_BLOOD_TINGED -> {
                                            R.string.dashboard_dailydata_smpt_blood_tinged to when (severity) {
                                                1 -> R.drawable.ic_dashboard_bloodtinged_mild
                                                2 -> R.drawable.ic_dashboard_bloodtinged_moderate
                                                else -> R.drawable.ic_dashboard_bloodtinged_severe
                                            }
                                        }
                                        SymptomKey.SMPT_WHITE_CREAMY -> {
                                            R.string.dashboard_dailydata_smpt_white_creamy to when (severity) {
                                                1 -> R.drawable.ic_dashboard_white_n_creamy_mild
                                                2 -> R.drawable.ic_dashboard_white_n_creamy_moderate
                                                else -> R.drawable.ic_dashboard_white_n_creamy_severe
                                            }
                                        }
                                        SymptomKey.SMPT_GUSH_FLUID -> {
                                            R.string.dashboard_dailydata_smpt_gush_fluid to when (severity) {
                                                1 -> R.drawable.ic_dashboard_gush_of_fluid_mild
                                                2 -> R.drawable.ic_dashboard_gush_of_fluid_moderate
                                                else -> R.drawable.ic_dashboard_gush_of_fluid_severe
                                            }
                                        }
                                        SymptomKey.SMPT_CLEAR_SLIPPERY -> {
                                            R.string.dashboard_dailydata_smpt_clear_slippery to when (severity) {
                                                1 -> R.drawable.ic_dashboard_clear_n_slippery_mild
                                                2 -> R.drawable.ic_dashboard_clear_n_slippery_moderate
                                                else -> R.drawable.ic_dashboard_clear_n_slippery_severe
                                            }
                                        }
                                        else -> {
                                            symptomKey.iconRes to when (severity) {
                                                1 -> R.drawable.ic_dashboard_symptom_mild
                                                2 -> R.drawable.ic_dashboard_symptom_moderate
                                                else -> R.drawable.ic_dashboard_symptom_severe
                                            }
                                        }
                                    }

                                chartItems.add(iconRes)
                            }
                        }
                    }
                }

                // The array starts fresh with seven slots, and the slot index is the day offset
                // from firstDayOfWeek. Days with no row stay 0.
                helper.dataIndices = IntArray(7)
                val mondayOfWeek = date.firstDayOfWeek()
                val sundayOfWeek = mondayOfWeek.addDays(6)
                val dataKey = DataKey.VITAMIN
                // Dates are stored with '/' separators. REPLACE strips them and CAST turns the
                // rest into an integer, so it can be compared with toCompactString. Only VITAMIN
                // rows whose keyName column is above 0 and whose date is strictly before
                // sundayOfWeek qualify. At most the 7 newest are read, and older rows are dropped
                // below.
                val cursor = dbModel.getDatabase().query(
                        "daily_data",
                        null,
                        "data_key=? AND " + dataKey.keyName + ">0 AND CAST(REPLACE(date,'/','') as integer)<" + sundayOfWeek.toCompactString(),
                        arrayOf(dataKey.dbKey),
                        null,
                        null,
                        "date DESC",
                        "7"
                )
                val list = Processor.readAll(cursor, DailyData::class.java)
                val thisWeek = ArrayList<Any>()
                for (element in list) {
                    val data = element as DailyData
                    val daysBetween = data.date.daysBetween(mondayOfWeek)
                    // The filter keeps offsets 0 to 6 only, so the index used in the next loop is
                    // always within the 7 slots.
                    if (daysBetween in 0..6) thisWeek.add(element)
                }

                for (element in thisWeek) {
                    helper.dataIndices!![(element as DailyData).date.daysBetween(mondayOfWeek)] = element.valInt
                }
                return Observable.just(null)
            }
            2 -> {
                val dialog = target as AddWeightAndHeightDialog
                val date = argument as SimpleDate
                // The daily data is saved before the profile. Height and prior pregnancy weight
                // are then written together in one saveWithTimeModifiedSet call.
                dialog.dbModel.saveDailyData(date, dialog.dailyDataChangeManager.current())
                val instance = HealthProfile.getInstance(dialog.context)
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
                // The single placeholder binds the whole string as one value, so only rows whose
                // data_key equals argument exactly match. The date range includes both anchorDate
                // and pregnancyEndDate, and rows come back oldest first.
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
                DbHelper.convertSymptomsToJson(list)
                return Observable.just(list)
            }
            else -> {
                val card = target as PollCard
                val option = argument as PollOption
                var response: Any? = null
                try {
                    // An IOException leaves response null, so null is emitted. Other exceptions
                    // are not caught here.
                    response = card.groupService.votePoll(option.topicId, option.getIndex()).execute().b
                } catch (ioe: IOException) {
                    ioe.printStackTrace()
                }

                return Observable.just(response)
            }
        }
    }
}
