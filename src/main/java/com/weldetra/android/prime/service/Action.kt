/*
 * Gson-mapped agreement dialog button holding its label text and action name, both defaulting to
 * empty.
 */
package com.weldetra.android.prime.service

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

public class Action : UnStripable() {
  @SerializedName("text")
  public var text: String = ""

  @SerializedName("action")
  public var action: String = ""
}
