/*
 * A named list of groups, with the name read from section_name; both the ArrayList and Group are
 * Serializable.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class GroupSection : UnStripable(), Serializable {
    lateinit var groups: ArrayList<Group>

    @SerializedName("section_name")
    lateinit var name: String
}
