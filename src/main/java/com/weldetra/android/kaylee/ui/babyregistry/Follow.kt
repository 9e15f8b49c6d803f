/*
 * Gson model of a block with a heading, a note, an ordered FollowStep array and a call-to-action
 * text and link. Missing keys keep the empty defaults, and being Serializable lets it be stored in
 * a Bundle.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Follow : UnStripable(), Serializable {
    @SerializedName("head")
    val head: String = ""
    @SerializedName("step_title")
    val stepTitle: String = ""
    @SerializedName("note")
    val note: String = ""
    @SerializedName("steps")
    val steps: Array<FollowStep> = arrayOf()
    @SerializedName("cta")
    val cta: String = ""
    @SerializedName("cta_link")
    val ctaLink: String = ""
}
