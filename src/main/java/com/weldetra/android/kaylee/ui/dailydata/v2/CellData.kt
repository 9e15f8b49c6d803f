package com.weldetra.android.kaylee.ui.dailydata.v2

import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr

/**
 * One row of the daily log: its key, the daily_data row it edits, and a copy of the values the row
 * was loaded with (the baseline a save compares against; replaced after a save).
 */
class CellData(
  val dataKey: DdConfMgr.DataKey,
  val data: DailyData,
  var originValue: DailyData.DailyDataValueCopy
)
