/*
 * Feed view holder that passes list binding and each HomeFeed payload to its BaseDFPAdsCard.
 */
package com.weldetra.android.kaylee.ui.newhome

import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import java.lang.ref.WeakReference

class BaseDFPAdsViewHolder(
    card: BaseDFPAdsCard
) : BaseFeedCard.BaseHomeFeedViewHolder(card), NurtureNativoAdsManager.NativoAdsInterface {

  val card: BaseDFPAdsCard = card

  override fun bindRecyclerView(recyclerViewRef: WeakReference<RecyclerView?>?, position: Int) {
    card.bindRecyclerView(recyclerViewRef, position)
  }

  /**
   * Non-BaseDFPAdsData payloads are ignored, leaving the card's previous state in place.
   */
  override fun bind(feed: HomeFeed) {
    val data = feed.data
    if (data is BaseDFPAdsData) {
      card.setData(data.adRequestConfig)
    }
  }
}
