/*
 * Carries an id, a nullable label, two nullable button texts and a list of QuestionMeta entries,
 * each read by Gson under the key annotated beside it.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

data class AskQuestionData(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("label") val label: String? = "",
        @SerializedName("button_t") val btnTop: String? = "",
        @SerializedName("button_b") val btnBottom: String? = "",
        @SerializedName("questions") val questions: List<QuestionMeta> = emptyList()
) : UnStripable()
