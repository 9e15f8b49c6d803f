/*
 * Gson-mapped step of a Follow: a name, an HTML description, an icon URL and optional CTA text
 * with its link. FollowAdapter treats an empty string as absent.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FollowStep : UnStripable(), Serializable {
    @SerializedName("name")
    val name: String = ""

    @SerializedName("desc")
    val desc: String = ""

    @SerializedName("icon_url")
    val iconUrl: String = ""

    @SerializedName("cta")
    val cta: String = ""

    @SerializedName("cta_link")
    val ctaLink: String = ""

}
