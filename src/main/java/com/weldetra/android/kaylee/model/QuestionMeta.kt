/*
 * Holds a question's ids, title, content and link for Gson using snake-case keys; id and groupId
 * must be given, and the strings default to empty.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

data class QuestionMeta(
  @SerializedName("ref_id") val refId: String = "",
  @SerializedName("id") val id: Long,
  @SerializedName("group_id") val groupId: Long,
  @SerializedName("title") val title: String = "",
  @SerializedName("content") val content: String = "",
  @SerializedName("link") val link: String = ""
) : UnStripable()
