/*
 * Gson-mapped agreement update: whether one is new, its title, HTML content, button actions read
 * from the ctas key, and the id used to accept it or mark it shown.
 */
package com.weldetra.android.prime.service

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

public class NewAgreements : UnStripable() {
  @SerializedName("has_new")
  public var hasNew: Boolean = false

  @SerializedName("title")
  public var title: String? = null

  @SerializedName("updated_content")
  public var updatedContent: String? = null

  @SerializedName("ctas")
  public var actions: Array<Action>? = null

  @SerializedName("id")
  public var id: String? = null
}
