/*
 * Shows the future card, whose only bound change is clearing the cannot-log text. The view holder
 * forwards the feed data to setData, which acts only on FutureCardData.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.databinding.CardFutureBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R

class FutureCard(
        context: Context
) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = FutureCardViewHolder(this)

  private val binding: CardFutureBinding = CardFutureBinding.inflate(LayoutInflater.from(context), this, true)

  class FutureCardViewHolder(val card: FutureCard) : BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      card.setData(feed.data)
    }
  }

  /**
   * Any other CardData returns early, leaving the text as it was.
   */
  fun setData(data: CardData) {
    if (data !is FutureCardData) return

    binding.run {
      // The text is cleared rather than set, so this view is empty after every matching bind.
      cannotLogFutureContent.text = null
    }
  }

  class FutureCardData : CardData() {
    /**
     * The class has no fields, so any FutureCardData equals any other.
     */
    override fun equals(other: Any?): Boolean = other is FutureCardData

    // hashing is not supported
    override fun hashCode(): Int = throw NullPointerException()
  }

}// end of class
