/*
 * A trending tag with its topic count and views, both held as strings; Gson's string adapter also
 * accepts JSON numbers for them.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HotTopic : UnStripable(), Serializable {
    @SerializedName("tag")
    lateinit var tag: String

    @SerializedName("topics_cnt")
    lateinit var topicsCount: String

    @SerializedName("views")
    lateinit var views: String
}
