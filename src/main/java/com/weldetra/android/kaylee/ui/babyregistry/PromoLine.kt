/*
 * Gson-mapped promotional line with its text, a badge and a check icon. Each is an empty string
 * when absent from the JSON.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PromoLine : UnStripable(), Serializable {

    @SerializedName("check_icon")
    val checkIcon: String = ""

    @SerializedName("badge")
    val badge: String = ""

    @SerializedName("line")
    val line: String = ""

}
