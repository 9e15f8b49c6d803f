/*
 * Feed card that shows a heading for one date, inflating its label layout into itself. Its view
 * holder hands each bound feed item's data to setData, which renders only DateLabelCardData and
 * leaves the label unchanged for any other data.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed

class DateLabelCard(context: Context) : BaseFeedCard(context) {

  init {
    // Attaching to this card makes the label a child, so the findViewById in setData can reach it.
    LayoutInflater.from(context).inflate(R.layout.card_date_label, this, true)
  }

  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder {
    return DateLabelViewHolder(this)
  }

  class DateLabelViewHolder(private val card: DateLabelCard) :
      BaseFeedCard.BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      card.setData(feed.data)
    }

  }

  fun setData(data: CardData) {
    if (data is DateLabelCardData) {
      val date = data.date
      val year: Int = date.year
      val titleText: String
      // Today's date gets the localized "today" word before month and day; any other date shows
      // its weekday instead.
      if (date == SimpleDate.today()) {
        val today = resources.getString(R.string.today)
        titleText = "$today, ${date.format("MMM dd")}"
      } else {
        titleText = date.format("EEEE, MMM dd")
      }
      findViewById<TextView>(R.id.date_label).text = titleText
    }
  }

  class DateLabelCardData(val date: SimpleDate) : CardData() {
    /**
     * Equality and hashCode both rest only on the date, so two instances for the same day match.
     */
    override fun equals(other: Any?): Boolean {
      return other != null && other is DateLabelCardData && date == other.date
    }

    override fun hashCode(): Int {
      return date.hashCode()
    }
  }

}
