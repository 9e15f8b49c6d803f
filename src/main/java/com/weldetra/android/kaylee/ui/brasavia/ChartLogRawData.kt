package com.weldetra.android.kaylee.ui.brasavia

import com.weldetra.android.kaylee.model.DailyDataCompat

/** One chart row's daily data for one day. */
class ChartLogRawData(val type: ChartLog, val dailyDataList: List<DailyDataCompat>)
