/*
 * Renders a feed section header by inflating feed_header into the card itself. The view holder's
 * bind casts the feed item's data to SectionHeaderCardData and passes it to setData, which writes
 * only the title text. The data object gets its name from the "name" JSON field or the title
 * setter. Its equality rests on a per-instance identity object.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.article

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.weldetra.android.databinding.FeedHeaderBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import java.util.Locale

class SectionHeaderCard(context: Context) : BaseFeedCard(context) {
  /**
   * Each holder wraps this same card, so binding a holder rewrites this card's views.
   */
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = ArticleTitleViewHolder(this)

  /**
   * Inflated without attaching and then added with addView, so the header view is added exactly
   * once, when the card is constructed.
   */
  val binding = FeedHeaderBinding.bind(
    LayoutInflater.from(context).inflate(R.layout.feed_header, this, false).also { addView(it) }
  )

  // Default colors for the header title
  companion object {
    // Parsed into color ints once, on first access, and then reused.
    val DEFAULT_TITLE_COLORS: IntArray by lazy {
      listOf("#ff00ad", "#d236ff", "#5462ff", "#00c0ff").map { Color.parseColor(it) }.toIntArray()
    }
  }

  class ArticleTitleViewHolder(val card: SectionHeaderCard) :
    BaseFeedCard.BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      // Throws ClassCastException if the feed item carries any other CardData subtype.
      card.setData(feed.data as SectionHeaderCardData)
    }
  }

  private fun setData(data: SectionHeaderCardData) {
    // For "daily_scoop" the date is appended, e.g. name "Today" and a date of March 5 give "Today
    // · MAR 05". A null date leaves "Today · ".
    binding.textTitle.text = if (data.type == "daily_scoop") {
      "${data.getName()} · ${data.date?.format("MMM dd")?.uppercase(Locale.ROOT) ?: ""}"
    } else {
      data.getName()
    }
  }

  class SectionHeaderCardData : CardData() {
    @SerializedName("name")
    private var name: String? = null

    @SerializedName("text_colors")
    private var textColors: IntArray? = null

    var type: String? = null
    var date: SimpleDate? = null
    val identity = Any()

    /** The header's name, as the feed sets it when rebuilding a header. */
    var title: String?
      get() = name
      set(value) {
        name = value
      }

    @SerializedName("icon_url")
    var iconUrl: String? = null
    @DrawableRes
    var iconRes: Int = 0
    /** Extra line under the name, e.g. the unread count of the day's articles. */
    var description: String? = null

    fun getName(): String? {
      return name
    }

    override fun equals(other: Any?): Boolean {
      // identity is a plain Any compared by reference, so an instance equals only itself, even
      // against another with identical fields.
      return null != other && other is SectionHeaderCardData && identity == other.identity
    }

    override fun hashCode(): Int {
      return identity.hashCode()
    }
  }
}
