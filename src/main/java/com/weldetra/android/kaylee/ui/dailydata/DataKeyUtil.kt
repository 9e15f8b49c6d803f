package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.kaylee.model.CompoundSymptomKt
import com.weldetra.android.kaylee.model.DailyDataCompat
import com.weldetra.android.kaylee.model.Pregnancy.Status.BORN
import com.weldetra.android.kaylee.model.Pregnancy.Status.MISCARRIAGE
import com.weldetra.android.kaylee.model.Pregnancy.Status.PREGNANCY
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_BEFORE_PREGNANCY
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_MISCARRIAGE
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_POSTPARTUM
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_W14_TO_26
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_W1_TO_4
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_W27_TO_42
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_W43_TO
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.PREG_STAGE_W5_TO_13
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder2L
import com.weldetra.android.kaylee.ui.brasavia.ChartLog
import com.weldetra.android.kaylee.ui.brasavia.ChartLogRawData
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

// For each pregnancy week stage: the chart data keys together with the stage's keys,
// plus the note, contraction, kicks and medication data keys.
private val mapPregStageChartDataKeySet: Lazy<Map<PregStage, Set<DataKey>>> = lazy {
  // Built on first access, so ChartLog.chartDataKeys is read then and not when the file loads.
  mutableMapOf<PregStage, Set<DataKey>>().apply {
    val add = setOf(DataKey.NOTE_DATA, DataKey.CONTRACTION_DATA, DataKey.KICKS_DATA, DataKey.MEDICATION_DATA)
    val keys = arrayOf(
        PREG_STAGE_W1_TO_4,
        PREG_STAGE_W5_TO_13,
        PREG_STAGE_W14_TO_26,
        PREG_STAGE_W27_TO_42,
        PREG_STAGE_W43_TO
    )
    // Each week stage gets its own copy of the shared chart keys plus that stage's keys and the
    // four always-shown keys; duplicates collapse because the values are sets.
    keys.forEach { stage ->
      put(stage, ChartLog.chartDataKeys.value.union(DdConfMgr.getDataKeysForPreg(stage))
          .toMutableSet().apply { addAll(add) })
    }
  }
}

val trackedDataKeys: Set<DataKey> = setOf(
    DataKey.PHYSICAL, DataKey.GENERAL_DISCOMFORT, DataKey.GENERAL_DISCOMFORT_POSTPARTUM,
    DataKey.GENERAL_DISCOMFORT_MISCARRIAGE, DataKey.GI, DataKey.GI_T2, DataKey.GI_T3,
    DataKey.GI_LATE, DataKey.GI_MISCARRIAGE, DataKey.UNUSUAL_T1, DataKey.UNUSUAL_T2,
    DataKey.UNUSUAL_T3, DataKey.UNUSUAL_LATE, DataKey.UNUSUAL_MISCARRIAGE, DataKey.T2,
    DataKey.T3, DataKey.BREAST_DISCOMFORT, DataKey.MORNING, DataKey.CRAMP,
    DataKey.CRAMP_T3, DataKey.SPOT, DataKey.BH)

// Only keep logged & tracked daily data for chart.
fun List<DailyDataCompat>.filterDailyDataForStage(
    date: SimpleDate,
    userManager: UserManager,
    pregnancyStatusManager: PregnancyStatusManager
): ArrayList<DailyDataCompat> {
  val stage = getPregStage(pregnancyStatusManager, userManager, date)
  // Only the week stages have entries, so miscarriage, postpartum and before-pregnancy dates get
  // an empty set and every item is filtered out.
  val trackedDataKeysInStage = mapPregStageChartDataKeySet.value[stage] ?: setOf()
  // Returns a new list; the receiver list is left unchanged.
  return ArrayList(filter {
    // Only keep the data key is being tracked
    trackedDataKeysInStage.contains(it.getDateKeyCompat(trackedDataKeysInStage))
       && it.hasLoggedValue()
  })
}

fun getPregStage(
    pregnancyStatusManager: PregnancyStatusManager,
    userManager: UserManager,
    date: SimpleDate
): PregStage {
  // Any status other than PREGNANCY, MISCARRIAGE or BORN is treated as before pregnancy.
  return when (userManager.getPregnancyStatusOn(date)) {
    PREGNANCY -> {
      val weekDay = pregnancyStatusManager.getElapsedWeekDay(date)
      val weeks = weekDay.weeks
      val days = weekDay.days
      // A partial week rounds up to the next week, so 4 weeks and 3 days counts as week 5
      // (W5_TO_13), while exactly 4 weeks and 0 days stays week 4.
      getPregStageForWeek(if (days != 0) weeks + 1 else weeks)
    }
    MISCARRIAGE -> PREG_STAGE_MISCARRIAGE
    BORN -> PREG_STAGE_POSTPARTUM
    else -> PREG_STAGE_BEFORE_PREGNANCY
  }
}

fun getPregStageForWeek(week: Int): PregStage {
  // Any week outside 1..42, including 0 or a negative value, falls through to PREG_STAGE_W43_TO.
  return when (week) {
    in 1..4 -> PREG_STAGE_W1_TO_4
    in 5..13 -> PREG_STAGE_W5_TO_13
    in 14..26 -> PREG_STAGE_W14_TO_26
    in 27..42 -> PREG_STAGE_W27_TO_42
    else -> PREG_STAGE_W43_TO
  }
}

// Whether the masked value matches one of the config's options.
fun matchesSingleChoiceOption(
    valInt: Int,
    config: SingleChoiceViewHolder.Config
): Boolean {
  // Bits outside the mask are dropped first, so extra flags stored in valInt do not stop a match.
  val valIntToShow = valInt and config.mask
  return config.arrayOptionMeta.find { it.value == valIntToShow } != null
}

// Whether the value masked for the first level matches one of the config's first level options.
fun matchesSingleChoiceOption2L(
    valInt: Int,
    config: SingleChoiceViewHolder2L.Config2L
): Boolean {
  // Only the first level is checked; the second-level bits never affect the result.
  val valIntToShow = valInt and config.maskL1
  return config.arrayOptionMetaL1.find { it.value == valIntToShow } != null
}

/**
 * Check if the daily data contains a logged value.
 * For different types of value:
 * - Single choice
 *    : Check if the option is one of the current configuration
 * - Numbers
 *    : Check if the value is above zero (above two for SEX)
 * - Mood / Symptom
 *    : Check if the compoundSymptom count > 0
 * - Ultrasound photo
 *    : Check if valStr is not empty
 * - Note, contraction and kicks data
 *    : Always logged
 */
internal fun DailyDataCompat.hasLoggedValue(): Boolean {
  when (dataKeyCompat) {
    DataKey.MED_BABY_HEART_RATE, DataKey.MED_HEART_RATE, DataKey.MED_FUNDAL_HEIGHT,
    DataKey.MED_BLOOD_PRESSURE -> return valInt > 0

    // valStr is used.
    DataKey.MED_ULTRASOUND_PHOTO -> return valStr.isNotEmpty()

    // Float value
    DataKey.MED_WEIGHT, DataKey.WEIGHT -> return valFloat > 0f // excluding 0f

    DataKey.WATER, DataKey.SLEEP, DataKey.EXERCISE -> return valInt > 0
    DataKey.MEDICATION_DATA -> return valInt > 0
    DataKey.VITAMIN -> return valInt > 0
    DataKey.SEX -> return valInt > 2 // excluding 0, 1, 2

    // Single choice: check the option against the cell's configuration.
    DataKey.SPOT -> return matchesSingleChoiceOption2L(valInt, DailyDataCellSpot.config)
    DataKey.MED_CERVIX_STATE -> return matchesSingleChoiceOption2L(valInt, DailyDataCellMedCervix.config)
    DataKey.CSECTION_SCAR -> return matchesSingleChoiceOption(valInt, DailyDataCellCSectionScar.config)
    DataKey.MORNING -> return matchesSingleChoiceOption(valInt, DailyDataCellMorning.config)
    DataKey.CRAMP -> return matchesSingleChoiceOption(valInt, DailyDataCellCramp.config)
    DataKey.CRAMP_T3 -> return matchesSingleChoiceOption(valInt, DailyDataCellCrampT3.config)
    DataKey.KEGEL -> return matchesSingleChoiceOption(valInt, DailyDataCellKegel.config)
    DataKey.BH -> return matchesSingleChoiceOption(valInt, DailyDataCellBhContractions.config)
    DataKey.VAGINAL_BLEED -> return matchesSingleChoiceOption(valInt, DailyDataCellVaginalBleed.config)
    DataKey.VAGINAL_BLEED_MISCARRIAGE ->
      return matchesSingleChoiceOption(valInt, DailyDataCellVaginalBleedMiscarriage.config)

    // Mood & Symptom
    DataKey.BREAST_DISCOMFORT, DataKey.PHYSICAL, DataKey.EMOTION, DataKey.EMOTION_LATE,
    DataKey.EMOTION_MISCARRIAGE, DataKey.VAGINAL_DISCHARGE_T1, DataKey.VAGINAL_DISCHARGE_T2,
    DataKey.VAGINAL_DISCHARGE_T3, DataKey.VAGINAL_DISCHARGE_POSTPARTUM, DataKey.GENERAL_DISCOMFORT,
    DataKey.GENERAL_DISCOMFORT_POSTPARTUM, DataKey.GENERAL_DISCOMFORT_MISCARRIAGE, DataKey.GI,
    DataKey.GI_T2, DataKey.GI_T3, DataKey.GI_LATE, DataKey.GI_MISCARRIAGE, DataKey.UNUSUAL_T1,
    DataKey.UNUSUAL_T2, DataKey.UNUSUAL_T3, DataKey.T2, DataKey.T3, DataKey.UNUSUAL_LATE,
    DataKey.UNUSUAL_MISCARRIAGE -> {
      dataKeyCompat.string
      val logged = valInt == 2
      // A null or empty valStr means nothing logged even when valInt is 2, and a valStr that fails
      // to parse counts as zero logged entries.
      val valStrUsed = if (!valStr.isNullOrEmpty()) {
        (CompoundSymptomKt.parseCompoundSymptom(dataKeyCompat, valStr)?.loggedCount ?: 0) > 0
      } else {
        false
      }

      // valInt and valStr should agree on whether anything was logged.
      if (logged != valStrUsed) {
        Timber.d(
            "Mood/Symptom valStr&valInt inconsistent:\n" +
                "data  :$date\nvalInt:$valInt\nvalStr:$valStr")
      }
      // valStr alone decides; a disagreeing valInt is only logged and never changes the result.
      return valStrUsed
    }

    DataKey.NOTE_DATA, DataKey.CONTRACTION_DATA, DataKey.KICKS_DATA -> return true
    else -> return false
  }
}

// Groups a day's data by chart row, rows in ChartLog order; data of keys the chart does not draw
// is left out.
fun List<DailyDataCompat>.groupByChartLog(): List<ChartLogRawData> =
    mapNotNull { data -> ChartLog.byDataKey.value[data.dataKeyCompat]?.let { it to data } }
        .groupBy({ it.first }, { it.second })
        .toSortedMap()
        .map { (log, list) -> ChartLogRawData(log, list) }
