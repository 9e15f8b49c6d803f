/*
 * Inflates a fixed layout straight into the card at construction and never changes it: the data
 * class has no fields and bind does nothing, so every instance looks the same.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import com.weldetra.android.kaylee.ui.newhome.CardData
import android.view.LayoutInflater
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R

class TopLoadingCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = TopLoadingViewHolder(this)

  init {
    LayoutInflater.from(context).inflate(R.layout.card_top_loading, this, true)
  }

  class TopLoadingCardData : CardData()

  class TopLoadingViewHolder(card: TopLoadingCard) : BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
    }
  }

}
