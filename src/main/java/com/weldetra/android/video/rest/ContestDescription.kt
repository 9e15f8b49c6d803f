/*
 * Carries a typed text block from a contest response; extraInt stays 0 when the JSON has no
 * extra_int key.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class ContestDescription : UnStripable() {
    lateinit var type: String // Use some const from here

    lateinit var text: String

    @SerializedName("extra_int")
    var extraInt: Int = 0

    /**
     * These are the known values for type, but nothing here checks that type matches one of them.
     */
    companion object {
        const val NEXT_CONTESTS_COUNT_DOWN = "next_contests_count_down"
        const val PURE_TEXT = "pure_text"
    }
}
