/*
 * Holds multi-factor authentication details read from JSON by their serialized names; isEnabled is
 * true only when enabled equals 1.
 */
package com.weldetra.android.prime.mfa.model

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MFAInfo : UnStripable(), Serializable {
  @SerializedName("enabled")
  var enabled: Int = 0
  @SerializedName("user_id")
  var userId = ""
  @SerializedName("country_code")
  var countryCode = ""
  @SerializedName("phone_number")
  var phoneNumber = ""

  val isEnabled: Boolean
    get() = enabled == 1
}
