/*
 * Rewrites each weight cell's text with the weight gain formatted from its first daily record; as
 * a function object it can be applied to many BrasaViaData instances in turn.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.app.Application

/**
 * Refreshes the text of the weight cells of a [BrasaViaData].
 */
class DailyBrasaViaCacheUpdateWeight1(private val application: Application) : (BrasaViaData) -> Unit {
  override fun invoke(data: BrasaViaData) {
    data.cellList.filter { it.chartLog === ChartLog.LOG_WEIGHT }.forEach { cellData ->
      val dailyData = cellData.dailyDataSource.dailyDataList.first()
      val text: String? = BrasaViaData.formatWeightGain(application, dailyData)
      cellData.text = text
    }
  }

}
