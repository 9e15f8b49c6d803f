/*
 * Gson maps the server's gdpr_accepted field onto accepted, which defaults to false.
 */
package com.weldetra.android.prima.gdpr

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class GDPRResponse : UnStripable() {
  @SerializedName("gdpr_accepted")
  var accepted: Boolean = false
}
