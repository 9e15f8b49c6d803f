/*
 * Gson-mapped rating with a star value and a comment. stars defaults to 0 and can be assigned only
 * inside this class.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Rating : UnStripable(), Serializable {

    @SerializedName("stars")
    var stars = 0f
        private set

    @SerializedName("comment")
    val comment: String = ""

}
