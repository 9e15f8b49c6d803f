/*
 * Describes one stored timer entry, kept as a row of the timer_record table and as JSON. Each
 * field uses one name constant for both its JSON key and its column, so changing a constant
 * changes both; type is read from JSON but left out of output when Gson honors Expose.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.prime.db.annotations.TableField
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TimerRecord : UnStripable() {

    @SerializedName(FIELD_UUID)
    @TableField(name = FIELD_UUID)
    @Expose
    var uuid = ""

    @SerializedName(FIELD_TIME_CREATED)
    @TableField(name = FIELD_TIME_CREATED)
    @Expose
    var timeCreated: Long = 0

    @SerializedName(FIELD_TIME_MODIFIED)
    @TableField(name = FIELD_TIME_MODIFIED)
    @Expose
    var timeModified: Long = 0

    @SerializedName(FIELD_TIME_REMOVED)
    @TableField(name = FIELD_TIME_REMOVED)
    @Expose
    var timeRemoved: Long = 0

    @SerializedName(FIELD_START_TIME)
    @TableField(name = FIELD_START_TIME)
    @Expose
    var startTime: Long = 0

    @SerializedName(FIELD_DURATION)
    @TableField(name = FIELD_DURATION)
    @Expose
    var duration: Long = 0

    @SerializedName(FIELD_COUNT)
    @TableField(name = FIELD_COUNT)
    @Expose
    var count: Int = 0

    /**
     * Holds TYPE_KICK_COUNTER or TYPE_CONTRACTION_TIMER, and stays 0 when a parsed record has no
     * type.
     */
    @SerializedName(FIELD_TYPE)
    @TableField(name = FIELD_TYPE)
    @Expose(deserialize = true, serialize = false)
    var type: Int = 0

    companion object {
        /**
         * UserManager.clearLocalData deletes every row of this table.
         */
        const val TABLE_NAME = "timer_record"

        const val FIELD_UUID = "uuid"
        const val FIELD_TIME_CREATED = "time_created"
        const val FIELD_TIME_MODIFIED = "time_modified"
        const val FIELD_TIME_REMOVED = "time_removed"
        const val FIELD_START_TIME = "start_time"
        const val FIELD_DURATION = "duration"
        const val FIELD_COUNT = "count"

        const val FIELD_TYPE = "type"

        /**
         * Type of record
         */
        const val TYPE_KICK_COUNTER = 1
        const val TYPE_CONTRACTION_TIMER = 2
    }
}
