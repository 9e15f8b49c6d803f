/*
 * Top-level contest response. profileImage is read from profile_url and stays null if that key is
 * absent, while contests and description must be present.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class ContestResult : UnStripable() {
    lateinit var contests: List<Contest>

    lateinit var description: ContestDescription

    @SerializedName("profile_url")
    var profileImage: String? = null
}
