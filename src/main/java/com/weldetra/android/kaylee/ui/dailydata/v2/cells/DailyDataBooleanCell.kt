/*
 * A daily-data view holder with no view binding: it passes null to the base class and getBinding
 * also returns null. Its bindCell runs the base binding first and then branches on the cell's data
 * key.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import androidx.viewbinding.ViewBinding
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData

class DailyDataBooleanCell protected constructor() :
    BaseDailyDataViewHolder(null) {

    override fun getBinding(): ViewBinding? {
        return null
    }

    override fun bindCell(data: CellData) {
        super.bindCell(data)

        when (data.dataKey) {
            DdConfMgr.DataKey.SEX -> {
                throw NullPointerException()
            }
            DdConfMgr.DataKey.VITAMIN -> {
                throw NullPointerException()
            }
            else -> {
                // A value that is not an Int counts as 0 in this test.
                if ((data.data.getVal() as? Int ?: 0) > 0) {
                    throw NullPointerException()
                }
            }
        }
    }
}
