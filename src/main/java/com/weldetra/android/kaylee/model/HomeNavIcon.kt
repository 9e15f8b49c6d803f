/*
 * Immutable Moshi-mapped icon record. The first three fields are required and non-null, while the
 * animated URL, the string-keyed static URL map, the tooltip text and the tooltip duration may be
 * absent or null.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeNavIcon(
    @Json(name = "is_show_lgp_icon")
    val _isShowLgpIcon: Int,
    @Json(name = "icon_type")
    val iconType: String,
    @Json(name = "cta_link")
    val ctaLink: String,
    @Json(name = "animated_icon_url")
    val animatedIconUrl: String?,
    @Json(name = "static_icon_url")
    val staticIconUrl: Map<String, String>?,
    @Json(name = "tooltip_text")
    val tooltipText: String?,
    @Json(name = "tooltip_duration")
    val tooltipDuration: Int?
)
