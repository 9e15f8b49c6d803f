/*
 * A feed card that only inflates the card_bottom_loading layout into itself. Its data type carries
 * no fields, and its view holder binds nothing.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import com.weldetra.android.kaylee.ui.newhome.CardData
import android.view.LayoutInflater
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R

class BottomLoadingCard(
    context: Context
) : BaseFeedCard(context) {
    override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = BottomLoadingViewHolder(this)


    init {
        LayoutInflater.from(context).inflate(R.layout.card_bottom_loading, this, true)
    }

    class BottomLoadingCardData : CardData()

    class BottomLoadingViewHolder(card: BottomLoadingCard) : BaseFeedCard.BaseHomeFeedViewHolder(card) {
        /**
         * Left empty because the layout has no per-item content to fill.
         */
        override fun bind(feed: HomeFeed) { }
    }
}
