/*
 * Gson-mapped, Serializable home feed payload holding a date string, a list of HomeFeedItemData,
 * header text colors that start as SectionHeaderCard.DEFAULT_TITLE_COLORS, a postpartum flag and
 * an optional Announce.
 */
package com.weldetra.android.kaylee.data

import com.weldetra.android.kaylee.model.Announce
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionHeaderCard
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HomeFeedResponse : UnStripable(), Serializable {

  var date: String? = null

  var items: List<HomeFeedItemData>? = null

  @SerializedName("text_colors")
  var textColors: IntArray = SectionHeaderCard.DEFAULT_TITLE_COLORS

  @SerializedName("is_postpartum")
  var isPostPartum = false

  var announcement: Announce? = null
}
