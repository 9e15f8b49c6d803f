/*
 * Declares an item's type, quantity and three identifiers, binding each field to the same
 * snake_case key under both Gson's SerializedName and Moshi's Json so both libraries share one
 * naming.
 */
package com.weldetra.android.kaylee.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class BrItem {
    @SerializedName("item_type")
    @Json(name = "item_type")
    private var itemType = 0

    @SerializedName("quantity")
    @Json(name = "quantity")
    private var quantity = 0

    @SerializedName("br_uuid")
    @Json(name = "br_uuid")
    private var brUuid = ""

    @SerializedName("uuid")
    @Json(name = "uuid")
    private var uuid = ""

    @SerializedName("category_uuid")
    @Json(name = "category_uuid")
    private var categoryUuid = ""
}
