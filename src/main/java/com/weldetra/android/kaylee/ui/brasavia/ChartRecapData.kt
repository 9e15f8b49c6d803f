/*
 * Builds one day's recap for a chart: the date, a status text from PregnancyStatusManager, and a
 * flat list of ChartRecapCellData made from the cells of a BrasaViaData. The companion factory
 * sorts the cards by ChartLog declaration order. It then turns each card's DailyDataCompat entries
 * into display cells by reading bit-masked option values, JSON maps, JSON lists and compound
 * symptoms, with strings and drawables resolved through the Application context. Some card kinds
 * add one summary cell after their per-entry cells. Equality, hashing and printing are written by
 * hand over the three constructor properties.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.weldetra.android.kaylee.dailydata.summary.SummaryHelper
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.DailyDataCompat
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBhContractions
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCramp
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCrampT3
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellKegel
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMorning
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSpot
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.SymptomKey
import com.weldetra.android.kaylee.ui.dailydata.Exercise
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.kaylee.utils.UnitUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale

/**
 * Immutable value for one recap row. weekDayStr holds whatever getStatusText returned for the
 * date, and cellList is already in display order.
 */
class ChartRecapData(
    val date: SimpleDate,
    val weekDayStr: String,
    val cellList: List<ChartRecapCellData>
) {
    companion object {
        /**
         * Flattens each logged card, in ChartLog order, into one or more recap cells. A null
         * brasaViaData still yields the status text, with no cells.
         */
        fun createFromBrasaViaData(
            context: Application,
            date: SimpleDate,
            pregnancyStatusManager: PregnancyStatusManager,
            brasaViaData: BrasaViaData?
        ): ChartRecapData {
            // With no chart data the recap keeps the date and status text but has an empty cell
            // list, so callers can still show the day header.
            if (brasaViaData == null) {
                return ChartRecapData(
                    date,
                    pregnancyStatusManager.getStatusText(date),
                    emptyList()
                )
            }

            // Maps every ChartLog to its declaration index. The lambda never returns null, so
            // every enum value gets an entry and the sort key below is never missing.
            val chartLogOrderMap = ChartLog.values().mapIndexedNotNull { index, chartLog ->
                chartLog to index
            }.toMap()
            // sortedBy is a stable sort, so two cards with the same chartLog keep their input
            // order. All other cards follow ChartLog declaration order, not the order in
            // brasaViaData.
            val sortedCellList = brasaViaData.cellList.sortedBy {
                chartLogOrderMap[it.chartLog]
            }

            val recapCellList = mutableListOf<ChartRecapCellData>()
            for (log in sortedCellList) {
                // The first entry of the card's icons is read as a number and used as the icon
                // value for most cells of this card. An empty icons list makes this index access
                // throw, and a non-numeric entry makes the cast fail.
                val index = (log.icons[0] as Number).toInt()
                val cell = log
                // Inside the loop, date is the card label with line breaks turned into spaces. It
                // hides the date parameter until the loop ends, so the return at the bottom still
                // uses the parameter.
                val date = cell.chartLog.label.replace("\n", " ")
                val dailyData = cell.dailyDataSource.dailyDataList
                val chartLog = cell.chartLog
                // Cells for one card are collected here first, so the card-level summaries added
                // after the entry loop always come after that card's per-entry cells.
                val recapSubList = mutableListOf<ChartRecapCellData>()
                for (data in dailyData) {
                    // The card's warning flag marks every simple cell of the card. Notes, option
                    // cards, spotting and compound symptoms set their own flag instead.
                    val markVip = log.hasWarning
                    if (data.dataKey == DataKey.VITAMIN.string) {
                        // Only valInt 2 counts as yes. Any other value, including 0 and 1, shows
                        // the no string.
                        val text = if (data.valInt == 2) {
                            context.getString(R.string.yes)
                        } else {
                            context.getString(R.string.no)
                        }
                        recapSubList.add(
                            ChartRecapCellData(
                                data.dataKey,
                                index,
                                date,
                                text,
                                markVip,
                                data
                            )
                        )
                        continue
                    }

                    if (data.dataKey == DataKey.EXERCISE.string) {
                        val gson = Gson()
                        // An empty or null exercise payload adds no cells and goes straight to the
                        // next entry.
                        if (TextUtils.isEmpty(data.valStr)) {
                            continue
                        }
                        // valStr is read as a JSON object from exercise code to an amount. Gson
                        // turns the object's keys into Int, so each key can be looked up with
                        // Exercise.fromCode.
                        val hashMap: HashMap<Int, Int>? = gson.fromJson(
                            data.valStr,
                            object : TypeToken<HashMap<Int, Int>>() {}.type
                        )
                        if (hashMap != null) {
                            // Cells follow HashMap iteration order, which need not match the order
                            // of keys in the JSON.
                            for ((key, value) in hashMap) {
                                val intKey = key.toInt()
                                // If fromCode returns null for a stored code, the !! throws and
                                // the whole recap build fails.
                                val exerciseType: Exercise = Exercise.fromCode(intKey)!!
                                var text = context.getString(exerciseType.labelRes)
                                // Exercise.NO shows only its label. Every other type adds " • "
                                // and the value formatted by formatSleepDuration.
                                if (exerciseType != Exercise.NO) {
                                    text += " • ${ChartRecapCellData.formatSleepDuration(value, context)}"
                                }
                                recapSubList.add(
                                    ChartRecapCellData(
                                        data.dataKey,
                                        exerciseType.iconRes,
                                        date,
                                        text,
                                        markVip,
                                        data
                                    )
                                )
                            }
                        }
                        continue
                    }

                    when (data.dataKey) {
                        DataKey.SLEEP.string -> {
                            // The sleep cell's text is valInt passed through the same duration
                            // formatter that the exercise cells use.
                            val text = ChartRecapCellData.formatSleepDuration(data.valInt, context)
                            recapSubList.add(
                                ChartRecapCellData(data.dataKey, index, date, text, markVip, data)
                            )
                        }
                        DataKey.KEGEL.string -> {
                            // convert log value to selection index
                            val kegelConfig = DailyDataCellKegel.config
                            // Masking drops bits outside the kegel option field. For example, with
                            // a mask of 0x0F, a valInt of 0x12 gives 0x02, and that value must
                            // equal an option's value exactly.
                            val selectionIds = data.valInt and kegelConfig.mask
                            val mainOptionIndex = kegelConfig.arrayOptionMeta.indexOfFirst {
                                it.value == selectionIds
                            }
                            // If no option matches the masked value, the entry adds no cell.
                            if (mainOptionIndex >= 0) {
                                val option = kegelConfig.arrayOptionMeta[mainOptionIndex]
                                recapSubList.add(
                                    ChartRecapCellData(
                                        data.dataKey,
                                        index,
                                        date,
                                        context.getString(option.nameRes),
                                        markVip,
                                        data
                                    )
                                )
                            }
                        }
                        DataKey.NOTE_DATA.string -> {
                            val gson = Gson()
                            // The note payload is a JSON array of strings. Gson returns null for a
                            // null or empty string, and then no note cell is added.
                            val noteList: List<String>? = gson.fromJson(
                                data.valStr,
                                object : TypeToken<List<String>>() {}.type
                            )
                            // Each note string becomes its own cell, and note cells are never
                            // marked VIP.
                            noteList?.forEach {
                                recapSubList.add(
                                    ChartRecapCellData(
                                        data.dataKey,
                                        index,
                                        date,
                                        it,
                                        false,
                                        data
                                    )
                                )
                            }
                        }
                        DataKey.WATER.string -> {
                            // valInt counts from 2, and each step above that adds 0.25 L. For
                            // example, valInt 6 gives count 4 and the text "1.0 L", valInt 2 gives
                            // "0.0 L", and values below 2 give a negative amount.
                            val count = data.valInt - 2
                            recapSubList.add(
                                ChartRecapCellData(
                                    data.dataKey,
                                    index,
                                    date,
                                    "${count * 0.25} L",
                                    markVip,
                                    data
                                )
                            )
                        }
                        DataKey.WEIGHT.string -> {
                            // The display pair is value first and unit second. The unit is
                            // uppercased with Locale.ROOT, so its case does not depend on the
                            // device locale.
                            val weightWithUnit = UnitUtil.weightValueAndUnit(
                                context,
                                data.valFloat
                            )
                            val weight =
                                "${weightWithUnit.first} ${weightWithUnit.second.uppercase(Locale.ROOT)}"
                            // The prior-pregnancy weight comes from the HealthProfile instance for
                            // this context. A value of zero or less means it is unknown, and the
                            // diff then shows "+?" with the unit.
                            val profile = HealthProfile.getInstance(context)
                            val priorPregnancyWeight = profile.priorPregnancyWeight

                            // weight change since prior pregnancy
                            val diff = if (priorPregnancyWeight <= 0) {
                                "+? ${weightWithUnit.second.uppercase(Locale.ROOT)}"
                            } else {
                                // The raw difference is taken from the stored floats before any
                                // unit change. Only the difference is converted, not the two
                                // weights.
                                var rawDiff = data.valFloat - priorPregnancyWeight
                                val isMetric = AppPrefs(context).isUnitMetric
                                if (!isMetric) {
                                    // When the metric preference is off, the difference is divided
                                    // by .453592. For example, a raw difference of 1.0 becomes
                                    // about 2.2046, which is shown as "+2.2".
                                    rawDiff /= .453592f
                                }

                                // Zero and positive differences get an explicit plus sign.
                                // Negative ones already carry a minus sign from the format, so
                                // none is added.
                                if (rawDiff >= 0) {
                                    "+${"%1$.1f".format(rawDiff)} ${weightWithUnit.second.uppercase(Locale.ROOT)}"
                                } else {
                                    // String.format here uses the default locale, so the decimal
                                    // separator follows the device settings while the unit text
                                    // does not.
                                    val s = "%1$.1f".format(rawDiff)
                                    "$s ${weightWithUnit.second.uppercase(Locale.ROOT)}"
                                }
                            }
                            // The weight text and the signed diff fill the two arguments of the
                            // recap weight string resource.
                            val weightDesc = context.getString(
                                R.string.log_chart_recap_weight_desc,
                                weight,
                                diff
                            )
                            recapSubList.add(
                                ChartRecapCellData(
                                    data.dataKey,
                                    index,
                                    date,
                                    weightDesc,
                                    markVip,
                                    data
                                )
                            )
                        }
                        else -> {
                            // Keys not handled above produce cells only when the card's ChartLog
                            // is in ChartRecapCellData.chartLogs. For any other card, these
                            // entries add nothing.
                            if (chartLog in ChartRecapCellData.chartLogs) {
                                // retrieve summaries for supported card types
                                val cardLabel = chartLog.label.replace("\n", " ")
                                var symptomList = mutableListOf<ChartRecapCellData>()
                                val dataKeyCompat = data.dataKeyCompat
                                val cardSubList = mutableListOf<ChartRecapCellData>()
                                // Finds the DataKey enum whose string matches the entry key. The
                                // key is null if no enum value matches, and then neither branch
                                // below adds a cell.
                                val enumDataKey = DataKey.values().firstOrNull {
                                    it.string == data.dataKey
                                }
                                with(cardSubList) {
                                    when {
                                        // The option-card branch is chosen by DataKey ordinal.
                                        // Ordinals 18 to 21 pick the Morning, Cramp, CrampT3 and
                                        // BhContractions configs in that order.
                                        enumDataKey != null && enumDataKey.ordinal in 18..21 -> {
                                            // check option card
                                            val config: SingleChoiceViewHolder.Config = when (enumDataKey.ordinal) {
                                                18 ->
                                                    DailyDataCellMorning.config
                                                19 ->
                                                    DailyDataCellCramp.config
                                                20 ->
                                                    DailyDataCellCrampT3.config
                                                21 -> {
                                                    DailyDataCellBhContractions.config
                                                }
                                                else -> {
                                                    // This branch cannot run, because the enclosing
                                                    // check already limits the ordinal to 18..21.
                                                    error("Invalid datakey: ${enumDataKey.string}")
                                                }
                                            }

                                            // log value to selection index
                                            val selectionIds = data.valInt and config.mask
                                            // This uses the same mask-and-match step as the kegel
                                            // case: the masked valInt must equal an option value
                                            // exactly, or else no cell is added.
                                            val mainOptionIndex =
                                                config.arrayOptionMeta.indexOfFirst {
                                                    it.value == selectionIds
                                                }
                                            if (mainOptionIndex >= 0) {
                                                val option = config.arrayOptionMeta[mainOptionIndex]
                                                val iconRes = option.iconRes
                                                // The VIP rule depends on the card. Ordinal 18 flags
                                                // only the masked value 34, ordinal 21 never flags,
                                                // and ordinals 19 and 20 flag the masked values 18
                                                // and 10.
                                                val markVipChild = when (enumDataKey.ordinal) {
                                                    18 -> {
                                                        selectionIds == 34
                                                    }
                                                    21 -> {
                                                        // never vip
                                                        false
                                                    }
                                                    else -> {
                                                        selectionIds == 18 || selectionIds == 10
                                                    }
                                                }
                                                // The cell uses the option's own icon and shows the
                                                // config title, " • ", and then the option name.
                                                add(
                                                    ChartRecapCellData(
                                                        data.dataKey,
                                                        iconRes,
                                                        cardLabel,
                                                        "${context.getString(config.titleStringRes)} • ${
                                                            context.getString(
                                                                option.nameRes
                                                            )
                                                        }",
                                                        markVipChild,
                                                        data
                                                    )
                                                )
                                            }
                                        }
                                        // Spotting stores two dropdown selections in one valInt.
                                        // maskL1 isolates the left choice and maskL2 the right
                                        // choice, and each is matched against its own option list.
                                        enumDataKey == DataKey.SPOT -> {
                                            // spotting options
                                            val config = DailyDataCellSpot.config
                                            // check left dropdown selected
                                            val selectionIdsL1 = data.valInt and config.maskL1
                                            val l1Option =
                                                config.arrayOptionMetaL1.firstOrNull {
                                                    it.value == selectionIdsL1
                                                }
                                            // If no left option matches, no spotting cell is
                                            // added, and the right dropdown is never read.
                                            l1Option?.let { option ->
                                                val markVipChild =
                                                    option.value == 10
                                                // add first as parent
                                                val iconFirst = option.iconRes
                                                // The text starts with the spotting label and the
                                                // left option name. The right option name is added
                                                // after it only when one is found.
                                                val desc = "${
                                                    context.getString(
                                                        R.string.dailydata_vaginal_bleed_spotting
                                                    )
                                                } • ${context.getString(option.nameRes)}"
                                                val stringBuilder = StringBuilder(desc)
                                                // iconSecond stays null when the left option has no
                                                // sub-choice, or when the masked right value matches
                                                // no option. In both cases the text keeps only the
                                                // left part.
                                                val iconSecond = if (option.hasSub) {
                                                    // check right dropdown selected
                                                    val selectId = data.valInt and config.maskL2
                                                    val l2Option =
                                                        config.arrayOptionMetaL2.firstOrNull {
                                                            it.value == selectId
                                                        }
                                                    l2Option?.let {
                                                        stringBuilder.append(
                                                            " • ${context.getString(l2Option.nameRes)}"
                                                        )
                                                        l2Option.iconRes
                                                    }
                                                } else {
                                                    null
                                                }
                                                // Spotting builds a single cell with up to two
                                                // icons, and the VIP flag depends only on the left
                                                // option value.
                                                add(
                                                    ChartRecapCellData(
                                                        data.dataKey,
                                                        iconFirst,
                                                        cardLabel,
                                                        stringBuilder.toString(),
                                                        markVipChild,
                                                        data,
                                                        iconSecond
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }

                                // If the option-card or spotting branch made a cell, those cells
                                // are used as they are and the compound-symptom fallback is
                                // skipped.
                                if (cardSubList.isNotEmpty()) {
                                    symptomList = cardSubList
                                } else {
                                    // The fallback runs only when no card-specific cell was made.
                                    // The compound data is looked up through the entry's compat
                                    // key in DdConfMgr.symptomsByKey.
                                    symptomList.addAll(cardSubList)
                                    // fall back to the compound symptoms stored in valStr
                                    val symptomKeys = DdConfMgr.symptomsByKey[dataKeyCompat]
                                    // A compat key with no listed symptoms adds nothing. For any
                                    // other key, the !! requires valStr to parse as a
                                    // CompoundSymptom, or the build throws.
                                    if (!symptomKeys.isNullOrEmpty()) {
                                        val compound = DailyData.CompoundSymptom.fromJson(data.valStr)!!
                                        // The decoding depends on the card's ChartLog ordinal.
                                        // Only ordinals 1, 6 and 10 read compound symptoms, and
                                        // any other card adds no symptom cells here.
                                        when (chartLog.ordinal) {
                                            1 -> {
                                                // symptoms logged with a severity
                                                symptomKeys.forEach { key ->
                                                    val severity = compound.symptoms[key.stringKey] ?: 0
                                                    // Severity is stored as 1 to 3, and a missing
                                                    // symptom reads as 0. Subtracting 1 gives the icon
                                                    // index, and the range check skips 0 and anything
                                                    // above 3.
                                                    val sevIndex = severity - 1
                                                    if (sevIndex in 0..2) {
                                                        // Severe (3) is always VIP. Mild and moderate are
                                                        // VIP only when the entry's compat key is in
                                                        // ChartLog.vipSymptoms.
                                                        val markVipChild = if (severity < 3) {
                                                            dataKeyCompat in ChartLog.vipSymptoms
                                                        } else {
                                                            true
                                                        }
                                                        // For example, a stored value of 2 gives the
                                                        // moderate string and iconResArray[1], with the text
                                                        // "<symptom name> • <moderate>".
                                                        val sevRes = when (severity) {
                                                            2 -> {
                                                                context.getString(
                                                                    R.string.severity_moderate
                                                                )
                                                            }
                                                            3 -> {
                                                                context.getString(
                                                                    R.string.severity_severe
                                                                )
                                                            }
                                                            else -> {
                                                                context.getString(
                                                                    R.string.severity_mild
                                                                )
                                                            }
                                                        }
                                                        val label = "${
                                                            context.getString(key.stringRes)
                                                        } • $sevRes"
                                                        symptomList.add(
                                                            ChartRecapCellData(
                                                                data.dataKey,
                                                                key.iconResArray[sevIndex],
                                                                cardLabel,
                                                                label,
                                                                markVipChild,
                                                                data
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                            6 -> {
                                                // normal symptom (no severity)
                                                symptomKeys.forEach { key ->
                                                    val value = compound.symptoms[key.stringKey] ?: 0
                                                    // Only the stored value 2 counts as present for
                                                    // these symptoms. A present symptom always uses the
                                                    // first icon and is never VIP.
                                                    if (value == 2) {
                                                        symptomList.add(
                                                            ChartRecapCellData(
                                                                data.dataKey,
                                                                key.iconResArray[0],
                                                                cardLabel,
                                                                context.getString(
                                                                    key.stringRes
                                                                ),
                                                                false,
                                                                data
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                            10 -> {
                                                // vaginal symptoms
                                                symptomKeys.forEach { key ->
                                                    val value = compound.symptoms[key.stringKey] ?: 0
                                                    // As with severity symptoms, values 1 to 3 become
                                                    // icon indexes 0 to 2, and other values, including a
                                                    // missing symptom, are skipped.
                                                    val severity = value - 1
                                                    if (severity in 0..2) {
                                                        val vipParents = listOf(
                                                            SymptomKey.VAGINAL_SMELLY,
                                                            SymptomKey.VAGINAL_ITCHY,
                                                            SymptomKey.VAGINAL_BLOOD_TINGED,
                                                            SymptomKey.VAGINAL_GUSH
                                                        )
                                                        // Here VIP depends only on which symptom is logged,
                                                        // not on its stored level.
                                                        val markVipChild = key in vipParents
                                                        symptomList.add(
                                                            ChartRecapCellData(
                                                                data.dataKey,
                                                                key.iconResArray[severity],
                                                                cardLabel,
                                                                context.getString(
                                                                    key.stringRes
                                                                ),
                                                                markVipChild,
                                                                data
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Whichever list was chosen, the card-specific cells or the
                                // fallback cells, is added after the cells this card already has.
                                recapSubList.addAll(symptomList)
                            }
                        }
                    }
                }

                // After all entries are read, some card ordinals add one summary cell. Each of
                // these cells takes dailyData.last() as its data, which needs at least one entry,
                // or last() throws.
                when (chartLog.ordinal) {
                    2 -> {
                        // medication
                        val medicationText = SpannableStringBuilder("")
                        // The icon edge is 16 dp converted to pixels and then truncated to an Int.
                        val iconSize =
                            (16 * PixelUtil.dpToPixel(1, context)).toInt()
                        // decides which part is green (taken medication)
                        val takenListEnd = mutableListOf<DailyDataCompat>()
                        // Entries with valInt 2 are listed under the yes icon, and entries with
                        // valInt 1 are listed under the no icon. Entries with any other value are
                        // left out of the text.
                        dailyData.forEach { if (it.valInt == 2) takenListEnd.add(it) }
                        if (takenListEnd.isNotEmpty()) {
                            val icon = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_yes_checked
                            )!!
                            icon.setBounds(0, 0, iconSize, iconSize)
                            // The taken group starts with the yes icon and label, and then each
                            // entry's dataKey follows on its own line.
                            SummaryHelper.appendEmoji(
                                medicationText,
                                icon,
                                context.getString(R.string.yes),
                                -9586383
                            )
                            for (listItem in takenListEnd) {
                                medicationText.append("\n${listItem.dataKey}")
                            }
                        }

                        // decides which part is red (not taken medication)
                        val missedListEnd = mutableListOf<DailyDataCompat>()
                        dailyData.forEach { if (it.valInt == 1) missedListEnd.add(it) }
                        if (missedListEnd.isNotEmpty()) {
                            // A single newline separates the missed group from the taken group,
                            // and only when both groups exist.
                            if (takenListEnd.isNotEmpty()) medicationText.append("\n")
                            val icon = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_no_checked
                            )!!
                            icon.setBounds(0, 0, iconSize, iconSize)
                            SummaryHelper.appendEmoji(
                                medicationText,
                                icon,
                                context.getString(R.string.no),
                                -44147
                            )
                            for (listItem in missedListEnd) {
                                medicationText.append("\n${listItem.dataKey}")
                            }
                        }
                        // The whole medication summary is one spannable text in one cell, never
                        // VIP, and it carries the medication key rather than the entry's own key.
                        recapSubList.add(
                            ChartRecapCellData(
                                DataKey.MEDICATION_DATA.string,
                                index,
                                date,
                                medicationText,
                                false,
                                dailyData.last()
                            )
                        )
                    }
                    // A card with ordinal 12 always adds a yes cell under the contraction key,
                    // whatever its entries hold.
                    12 -> {
                        // contractions
                        recapSubList.add(
                            ChartRecapCellData(
                                DataKey.CONTRACTION_DATA.string,
                                index,
                                date,
                                context.getString(R.string.yes),
                                false,
                                dailyData.last()
                            )
                        )
                    }
                    // A card with ordinal 11 always adds a yes cell under the kicks key, whatever
                    // its entries hold.
                    11 -> {
                        // kicks
                        recapSubList.add(
                            ChartRecapCellData(
                                DataKey.KICKS_DATA.string,
                                index,
                                date,
                                context.getString(R.string.yes),
                                false,
                                dailyData.last()
                            )
                        )
                    }
                }
                // Each card's cells are added as one block, so the final list is grouped by card
                // in the sorted card order.
                recapCellList.addAll(recapSubList)
            }
            return ChartRecapData(
                date,
                pregnancyStatusManager.getStatusText(date),
                recapCellList
            )
        }
    }

    /**
     * Equality compares all three properties, and the cell lists are compared element by element
     * with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChartRecapData) return false

        if (date != other.date) return false
        if (weekDayStr != other.weekDayStr) return false
        if (cellList != other.cellList) return false

        return true
    }

    /**
     * Combines the same three properties with a factor of 31, so objects that are equal always get
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + weekDayStr.hashCode()
        result = 31 * result + cellList.hashCode()
        return result
    }

    /**
     * The text lists all three properties, and the cell list is printed through each cell's
     * toString.
     */
    override fun toString(): String {
        return "ChartRecapData(date=$date, weekDayStr=$weekDayStr, cellList=$cellList)"
    }
}
