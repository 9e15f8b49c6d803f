/*
 * A Gson model of one play list: its header text, colors, background image, description, videos
 * and pregnancy week. The initializers act as defaults for keys the JSON lacks. The pregnancy
 * week's setter is private, so outside code can't change it.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DailyMotionVideoPlayList : UnStripable(), Serializable {

    @SerializedName("id")
    val videoId = ""

    @SerializedName("name")
    val title = ""

    @SerializedName("name_html")
    val titleHtml = ""

    @SerializedName("default_text_color")
    val titleColor = "#ffffff"

    @SerializedName("tinted_text_color")
    val titleTintedColor = "#fffffff"

    @SerializedName("background_image")
    val titleBg = ""

    @SerializedName("desc")
    val description = ""

    @SerializedName("videos")
    val playList = listOf<DailyMotionVideo>()

    @SerializedName("pregnancy_week")
    var pregnancyWeek = 0
        private set
}
