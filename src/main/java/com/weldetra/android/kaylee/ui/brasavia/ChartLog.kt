package com.weldetra.android.kaylee.ui.brasavia

import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey

/**
 * One row of the pregnancy chart, in row order. The order is fixed by the code that branches on
 * ordinals (ChartRecapData: 1 symptoms, 2 medication, 6 moods, 10 vaginal discharge, 11 kicks,
 * 12 contractions). [label] is the row title ("\n" splits it into two lines), [dataKeys] the
 * daily data keys drawn in the row.
 */
enum class ChartLog(val key: String, val label: String, vararg val dataKeys: DataKey) {
  LOG_NOTES("notes", "Notes", DataKey.NOTE_DATA),
  LOG_SYMPTOMS(
      "symptoms", "Symptoms",
      DataKey.PHYSICAL, DataKey.GENERAL_DISCOMFORT, DataKey.GENERAL_DISCOMFORT_POSTPARTUM,
      DataKey.GENERAL_DISCOMFORT_MISCARRIAGE, DataKey.GI, DataKey.GI_T2, DataKey.GI_T3,
      DataKey.GI_LATE, DataKey.GI_MISCARRIAGE, DataKey.UNUSUAL_T1, DataKey.UNUSUAL_T2,
      DataKey.UNUSUAL_T3, DataKey.UNUSUAL_LATE, DataKey.UNUSUAL_MISCARRIAGE, DataKey.T2,
      DataKey.T3, DataKey.BREAST_DISCOMFORT, DataKey.MORNING, DataKey.CRAMP,
      DataKey.CRAMP_T3, DataKey.SPOT, DataKey.BH
  ),
  LOG_MEDICATION("medication", "Medi-\ncation", DataKey.MEDICATION_DATA),
  LOG_WEIGHT("weight", "Weight", DataKey.WEIGHT),
  LOG_WATER("water", "Water", DataKey.WATER),
  LOG_SLEEP("sleep", "Sleep", DataKey.SLEEP),
  LOG_MOODS("moods", "Moods", DataKey.EMOTION, DataKey.EMOTION_LATE, DataKey.EMOTION_MISCARRIAGE),
  LOG_EXERCISE("exercise", "Exercise", DataKey.EXERCISE),
  LOG_KEGEL("kegel", "Kegels", DataKey.KEGEL),
  LOG_VITAMIN("vitamin", "Vitamins", DataKey.VITAMIN),
  LOG_VAGINAL_DISCHARGE(
      "vaginal_discharge", "Vaginal\ndischarge",
      DataKey.VAGINAL_DISCHARGE_T1, DataKey.VAGINAL_DISCHARGE_T2, DataKey.VAGINAL_DISCHARGE_T3,
      DataKey.VAGINAL_DISCHARGE_POSTPARTUM
  ),
  LOG_KICKS("kicks", "Kicks", DataKey.KICKS_DATA),
  LOG_CONTRACTIONS("contractions", "Contrac-\ntions", DataKey.CONTRACTION_DATA),
  // Rows BrasaViaData draws that no pregnancy data key feeds.
  LOG_FOLLOW_UP("follow_up", "Follow-up"),
  LOG_INJECTION("injection", "Injection"),
  LOG_FLOW("flow", "Flow"),
  LOG_OTHER("other", "Other");

  companion object {
    /** The row of each data key. */
    val byDataKey: Lazy<Map<DataKey, ChartLog>> = lazy {
      values().flatMap { log -> log.dataKeys.map { it to log } }.toMap()
    }

    /** Every data key the chart draws. */
    val chartDataKeys: Lazy<Set<DataKey>> = lazy { byDataKey.value.keys }

    /** Symptom cards whose every logged symptom raises the distant (warning) flag. */
    val distantDataKeys: Set<DataKey> = setOf(
        DataKey.UNUSUAL_T1, DataKey.UNUSUAL_T2, DataKey.UNUSUAL_T3, DataKey.UNUSUAL_LATE,
        DataKey.UNUSUAL_MISCARRIAGE
    )

    /** Symptom cards whose mild and moderate entries are marked in the recap too. */
    val vipSymptoms: Set<DataKey> = distantDataKeys

    /** The stored keys the chart does not draw, quoted and comma-separated for an SQL `IN` list. */
    val excludedDataKeys: String by lazy {
      DataKey.values().filter { it !in chartDataKeys.value }.joinToString(",") { "'${it.string}'" }
    }
  }
}
