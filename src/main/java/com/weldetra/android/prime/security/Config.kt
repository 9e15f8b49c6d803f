/*
 * Holds the force_upgrade value, which Gson fills from the JSON field named in SerializedName.
 */
package com.weldetra.android.prime.security

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class Config : UnStripable() {
  @SerializedName("force_upgrade") var forceUpgrade: Long = 0
}
