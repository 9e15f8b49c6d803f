/*
 * Holds one daily question definition as read by Gson, with field names mapped to snake_case JSON
 * keys. The companion constants give meaning to specific values of id and type. Nullable fields
 * default to null or an empty string, depending on the field.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class DailyQuestion : UnStripable() {
    @SerializedName("status")
    var status = listOf<Int>()

    @SerializedName("id")
    var id = 0

    @SerializedName("question")
    var question = ""

    @SerializedName("alert_message")
    var alertMessage = ""

    /**
     * Defaults to an empty string rather than null, unlike placeholder, so empty and absent both
     * need handling.
     */
    @SerializedName("image")
    var image: String? = ""

    @SerializedName("placeholder")
    var placeholder: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("repeat")
    var repeat = 0

    @SerializedName("postpartum")
    var postpartum = false

    @SerializedName("model")
    var model: String? = ""

    @SerializedName("field")
    var field: String? = ""

    @SerializedName("options")
    var options: List<String>? = null

    @SerializedName("option_model")
    var optionModel: String? = ""

    @SerializedName("option_field")
    var optionField: String? = ""

    @SerializedName("begin_day")
    var beginDay: Int = 0

    @SerializedName("field_label")
    var fieldLabel: String? = null

    @SerializedName("client_notification")
    var clientNotification: String? = null

    @SerializedName("interval")
    var interval: Int = 0

    @SerializedName("values")
    var values: Map<String, String>? = null

    /**
     * ID_ constants are compared against id, and TYPE_ constants against type; ID_PERIOD_AGAIN is
     * 4 despite being declared after ID_APGAR.
     */
    companion object {
        const val ID_BABY_NAME = 1
        const val ID_BABY_GENDER = 2
        const val ID_APGAR = 5
        const val ID_PERIOD_AGAIN = 4

        const val TYPE_NONE = 0
        const val TYPE_TEXTFIELD = 1
        const val TYPE_SELECT = 2
        const val TYPE_COMBO = 3
        const val TYPE_YES_NO = 4
        const val TYPE_PICKER = 5
    }
}
