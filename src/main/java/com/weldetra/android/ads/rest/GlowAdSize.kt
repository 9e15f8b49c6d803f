package com.weldetra.android.ads.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An ad size from the backend, in dp; both default to 0 when absent.
 */
@JsonClass(generateAdapter = true)
@Keep
data class GlowAdSize(
    @SerializedName("width") @Json(name = "width") var width: Int = 0,
    @SerializedName("height") @Json(name = "height") var height: Int = 0
)
