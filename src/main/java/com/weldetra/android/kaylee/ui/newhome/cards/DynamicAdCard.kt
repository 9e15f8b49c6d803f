/*
 * Home-feed card that shows ads through Compose: it inflates a binding with an empty Compose
 * container, and its view holder calls setAdData to fill it with DynamicAdCardContent for the
 * given promo ads and ad request configs. Nothing is drawn until setAdData runs.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.databinding.EmptyComposeViewBinding
import com.weldetra.android.kaylee.model.PromoAd
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard

class DynamicAdCard(context: Context) : BaseFeedCard(context) {
  /**
   * Adapters get a holder whose bind passes matching feed data back to setAdData.
   */
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = DynamicAdCardViewHolder(this)


  /**
   * attachToParent is true, so the inflated layout becomes this card's child during construction.
   */
  val binding = EmptyComposeViewBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // Empty content until ad data is bound
    binding.innerContent.setContent { }
  }

  data class DynamicAdCardData(
      val promoAds: List<PromoAd>,
      val ads: List<AdRequestConfig>
  ) : CardData()

  fun setAdData(data: DynamicAdCardData) {
    /**
     * setContent replaces the whole composition, so each rebind shows only the latest data.
     */
    binding.innerContent.setContent {
      // Fixed 124dp height with 12dp insets on the sides and top but none at the bottom, clipped
      // to 8dp corners.
      val modifier = Modifier
          .fillMaxWidth()
          .padding(start = 12.dp, top = 12.dp, end = 12.dp)
          .height(124.dp)
          .clip(RoundedCornerShape(8.dp))
      DynamicAdCardContent(modifier, data = data, isCompact = false)
    }
  }
}
