/*
 * Holds per-question progress, keyed by id: whether it was answered, how often it repeated and the
 * last later-answer time, under camelCase JSON keys.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class DailyQuestionInfo : UnStripable() {

    @SerializedName("id")
    var id = 0
    @SerializedName("answered")
    var answered = false
    @SerializedName("repeatCount")
    var repeatCount = 0
    @SerializedName("lastLaterAnswerAt")
    var lastLaterAnswerAt = 0L
}
