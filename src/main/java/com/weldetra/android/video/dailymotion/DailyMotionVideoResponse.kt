/*
 * A Gson model of one page of play list data: the ids, the page's play list, and whether earlier
 * and later pages exist, which load uses to set its paging bounds.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DailyMotionVideoResponse : UnStripable(), Serializable {

    @SerializedName("playlist_id")
    val playListId = ""

    @SerializedName("owner_id")
    val ownerId = ""

    @SerializedName("playlist")
    val playList = DailyMotionVideoPlayList()

    @SerializedName("has_prev_page")
    var hasPrev = false
        private set

    @SerializedName("has_next_page")
    var hasNext = false
        private set
}
