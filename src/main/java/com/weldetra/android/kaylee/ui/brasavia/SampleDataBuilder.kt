/*
 * Creates DailyDataCompat values by calling each setter on a fresh instance, and picks a uniformly
 * random element from a list.
 */
package com.weldetra.android.kaylee.ui.brasavia

import com.weldetra.android.kaylee.model.DailyDataCompat
import com.weldetra.android.trion.data.SimpleDate
import kotlin.random.Random

object SampleDataBuilder {
    fun createDailyData(
        dataKey: String,
        date: SimpleDate,
        valInt: Int,
        valFloat: Float,
        valStr: String
    ): DailyDataCompat {
        val data = DailyDataCompat()
        data.setDate(date)
        data.setDataKey(dataKey)
        data.setValInt(valInt)
        data.setValFloat(valFloat)
        data.setValStr(valStr)
        return data
    }

    /**
     * An empty list throws IllegalArgumentException, because Random.nextInt rejects a zero bound.
     */
    fun randomItem(list: List<*>): Any? = list[Random.nextInt(list.size)]
}
