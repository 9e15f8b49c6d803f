package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.databinding.CardRatingBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.trion.data.SimpleDate
import java.io.Serializable

class RatingCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = RatingCardViewHolder(this)

  init {
    CardRatingBinding.inflate(LayoutInflater.from(context), this, true)
  }

  /** The card's three prompts, in the order the old home card showed them. */
  enum class Stage {
    STAGE_INIT, STAGE_RATE, STAGE_FEEDBACK
  }

  /** Carried from the card's data to its stage buttons; the card itself reads nothing from it. */
  class EmailUsInfo : Serializable

  class RatingCardData(val date: SimpleDate, val stage: Stage, val emailUsInfo: EmailUsInfo?) : CardData() {
    override fun equals(other: Any?): Boolean {
      // Any two RatingCardData instances compare equal, so the feed sees them as the same item.
      return other is RatingCardData
    }

    // All instances are equal, so all share one hash.
    override fun hashCode(): Int = 0
  }

  class RatingCardViewHolder(private val card: RatingCard) :
      BaseFeedCard.BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      val data = feed.data
      // Feeds holding any other data type are ignored.
      if (data !is RatingCardData) return

      throw NullPointerException()
    }
  }

  companion object
}
