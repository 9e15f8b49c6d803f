/*
 * Holds one contest entry as Gson reads it from JSON, with underscore keys mapped through
 * @SerializedName, and is Serializable so a whole instance can be passed on. Joined counts, topic
 * counts and views are all strings, each paired with a separate display string.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Contest : UnStripable(), Serializable {
    /**
     * Every field is lateinit, so reading one that the JSON left out throws
     * UninitializedPropertyAccessException.
     */
    lateinit var joined: String

    @SerializedName("joined_display")
    lateinit var joinedDisplay: String

    lateinit var logo: String

    @SerializedName("background_image")
    lateinit var backgroundImage: String

    lateinit var name: String

    lateinit var tag: String

    @SerializedName("topics_cnt")
    lateinit var topicsCount: String

    @SerializedName("topics_cnt_display")
    lateinit var topicsCountDisplay: String

    lateinit var views: String

    @SerializedName("views_display")
    lateinit var viewsDisplay: String
}
