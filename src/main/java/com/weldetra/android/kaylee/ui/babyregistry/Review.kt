/*
 * Holds a review's content, comment and image, read through Gson field names, with empty-string
 * defaults.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Review : UnStripable(), Serializable {
    @SerializedName("content")
    val content: String = ""

    @SerializedName("comment")
    val comment: String = ""

    @SerializedName("image")
    val image: String? = ""
}
