/*
 * Renders the download-baby card by filling its title, content and later texts from string
 * resources. The content is formatted with the first non-empty baby name from the health profile.
 * Binding happens in the view holder, which writes into the card's private binding. The holder
 * gives the "download now" and "later" views separate listeners, each receiving the card, its data
 * and the feed id.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import app.click.DownloadBabyCardClickListener
import dismiss.DownloadBabyCardDismissListener
import com.weldetra.android.databinding.CardDownloadBabyBinding
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R
import java.util.Locale

class DownloadBabyCard(
        context: Context
) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = DownloadBabyCardViewHolder(this)


  companion object {
    const val viewType = 0
  }

  /**
   * Inflated and attached to this card at construction, so each bind overwrites the same views.
   */
  private val binding: CardDownloadBabyBinding = CardDownloadBabyBinding.inflate(LayoutInflater.from(context), this, true)

  class DownloadBabyCardViewHolder(val card: DownloadBabyCard) : BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      // Any other data returns early, leaving texts and listeners from an earlier bind in place.
      val data = feed.data as? DownloadBabyCardData ?: return
      val feedName = feed.id

      card.binding.run {
        val defautltBabyName = card.resources.getString(R.string.default_baby_name)
        // The default name, lowercased in the device's default locale, is the argument passed to
        // getFirstNonEmptyBabyName.
        val babyName = HealthProfile.getInstance(card.context).getFirstNonEmptyBabyName(defautltBabyName.lowercase(Locale.getDefault()))
        title.text = card.resources.getString(R.string.download_baby_27_week_title)
        // The chosen baby name is the format argument of the content string.
        downloadBabyContent.text = card.resources.getString(R.string.download_baby_27_week_content, babyName)
        downloadLaterContent.text = card.resources.getString(R.string.download_baby_download_later)


        val posClickListener = DownloadBabyCardClickListener(card, data, feedName)
        downloadNow.setOnClickListener(posClickListener)

        // The dismiss listener takes 10 as an extra argument besides the card, data and feed id.
        downloadLaterContent.setOnClickListener(DownloadBabyCardDismissListener(card, data, 10, feedName))

      }

    }
  }


  class DownloadBabyCardData() : CardData() {
    override fun equals(other: Any?): Boolean = true

    // hashing is not supported
    override fun hashCode(): Int = throw NullPointerException()
  }


}// end of class
