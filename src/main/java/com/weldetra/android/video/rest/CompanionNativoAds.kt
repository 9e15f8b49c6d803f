/*
 * Native ad settings read by Gson: a delay in seconds, an ad unit and a section URL string.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class CompanionNativoAds : UnStripable(), Serializable {

    @SerializedName("delay_seconds")
    var delaySeconds: Long = 0

    @SerializedName("ad_unit")
    var adUnit: String = ""

    @SerializedName("section_url")
    var sectionUrl: String = ""

    /**
     * Prints adUnit, sectionUrl, then delaySeconds, e.g. "adUnit: a, sectionUrl: b, delaySeconds:
     * 5".
     */
    override fun toString(): String {
        return "adUnit: $adUnit, sectionUrl: $sectionUrl, delaySeconds: $delaySeconds"
    }

}
