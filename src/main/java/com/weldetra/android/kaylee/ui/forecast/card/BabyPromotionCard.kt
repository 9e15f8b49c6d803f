/*
 * Renders a promotion card with title, content and button text from BabyPromotionData. It makes
 * the whole card clickable through a MultiClickListener that receives the data and the root view.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup
import android.widget.TextView

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.nurture.R

import ads.nimbus.video.MultiClickListener

class BabyPromotionCard(data: BabyPromotionData?)
  : BaseCard(CardType.BABY_PROMOTION, data, R.layout.card_baby_promotion) {
  public override fun createViewHolder(parent: ViewGroup)
      : BaseCardHolder {
    return object : BaseCardHolder(parent) {
      public override fun bind(object_: Any?) {
        // A null payload or one of another type returns early, leaving the previous texts and
        // click listener in place.
        val data = object_ as? BabyPromotionCard.BabyPromotionData ?: return
          val root = itemView
          root.findViewById<TextView>(R.id.title).text = data.title
          root.findViewById<TextView>(R.id.content).text = data.content
          root.findViewById<TextView>(R.id.button).text = data.button
          // Each successful bind replaces the listener, so a click uses the latest data.
          // ifInstalled is not read here and reaches the listener only as part of data.
          root.setOnClickListener(MultiClickListener(12,data,root))
      }
    }
  }
  data class BabyPromotionData(val title: String, val content: String,
                                 val button: String, val ifInstalled: Boolean)

}
