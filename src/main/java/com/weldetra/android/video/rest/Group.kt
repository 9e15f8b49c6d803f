/*
 * One group as Gson reads it, with its image URL taken from the thumbnail_64 key; it is
 * Serializable, as GroupSection is.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Group : UnStripable(), Serializable {
    lateinit var id: String

    @SerializedName("thumbnail_64")
    lateinit var imageUrl: String

    lateinit var name: String
}
