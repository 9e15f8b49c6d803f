/*
 * Pairs an upload url with its keypath; both are lateinit, so reading either before Gson sets it
 * throws.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UploadPath : UnStripable(), Serializable {
    @SerializedName("url")
    lateinit var url: String

    @SerializedName("keypath")
    lateinit var keypath: String
}
