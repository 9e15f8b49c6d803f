/*
 * Describes one insight data row: a week number plus a data point name and its value, both as
 * strings. Each field's JSON key and table column share one constant, so the two names cannot
 * drift apart.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.trion.data.UnStripable
import com.weldetra.android.prime.db.annotations.TableField
import com.google.gson.annotations.SerializedName

class GlowData : UnStripable() {
    @SerializedName(FIELD_WEEK)
    @TableField(name = FIELD_WEEK)
    var week: Int = 0

    @SerializedName(FIELD_DATA_POINT)
    @TableField(name = FIELD_DATA_POINT)
    var dataPoint: String = ""

    @SerializedName(FIELD_DATA_VALUE)
    @TableField(name = FIELD_DATA_VALUE)
    var dataValue: String = ""

    /**
     * Changing a FIELD_ constant renames both the JSON key and the table column at once.
     */
    companion object {
        const val TABLE_NAME = "InsightGlowData"
        const val FIELD_WEEK = "week"
        const val FIELD_DATA_POINT = "data_point"
        const val FIELD_DATA_VALUE = "data_value"
    }
}
