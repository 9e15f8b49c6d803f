/*
 * A feed card that shows one announcement text with a close button. The view holder from
 * createViewHolder passes AnnouncementCardData from a HomeFeed into setData, which fills in the
 * text and makes the close button hide the bar.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.databinding.CardAnnounceBarBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.prima.utils.PixelUtils

class AnnouncementCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = AnnouncementCardViewHolder(this)

  /**
   * Inflating with attachToRoot true makes the bar layout a child of this card. Because it is
   * declared before the init block, the layout exists before the padding is set.
   */
  private val announce: CardAnnounceBarBinding =
    CardAnnounceBarBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // Adds 10 dp of bottom spacing, converted to pixels for the current display density.
    setPadding(0, 0, 0, PixelUtils.dipToPixels(resources, 10).toInt())
  }

  fun setData(announce: String) {
    // Only the inflated bar is hidden. The card itself and its bottom padding stay in the feed.
    this.announce.close.setOnClickListener { this.announce.root.visibility = View.GONE }
    this.announce.text.text = announce
  }

  class AnnouncementCardData(val body: String): CardData() {
    /**
     * Equality depends on the body text alone, and hashCode uses the same text.
     */
    override fun equals(other: Any?): Boolean {
      return other is AnnouncementCardData && body == other.body
    }

    public override fun hashCode(): Int {
      return body.hashCode()
    }
  }

  class AnnouncementCardViewHolder(val card: AnnouncementCard) :
    BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      val data = feed.data
      // Any other data type is ignored, so the card keeps whatever it showed before.
      if (data is AnnouncementCardData) {
        card.setData(data.body)
      }
    }
  }
}
