/*
 * A batch of videos: topics keyed by id in videos, a separate id list in videoIds, the ads info,
 * and startIndex, which defaults to 0.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class VideosResultV2 : UnStripable(), Serializable {
    @SerializedName("videos")
    lateinit var videos: Map<Long, VideoTopic>

    @SerializedName("video_ids")
    lateinit var videoIds: ArrayList<Long>

    @SerializedName("start_index")
    var startIndex: Int = 0

    @SerializedName("ads")
    lateinit var adsInfo: AdsInfo
}
