/*
 * Gson-mapped holder for a numeric "status" field, which starts at 0.
 */
package com.weldetra.android.freeway.premium.model

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class RNVerifyStatus : UnStripable() {
    @SerializedName("status") var status: Int = 0
}
