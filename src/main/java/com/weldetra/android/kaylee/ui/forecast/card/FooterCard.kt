/*
 * Footer card with no data: its holder's bind does nothing, so the view shows only what
 * R.layout.card_footer itself defines.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup

import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.nurture.R

class FooterCard : BaseCard(CardType.FOOTER,null, R.layout.card_footer) {
  override fun createViewHolder(parent: ViewGroup): BaseCardHolder {
    return object : BaseCardHolder(parent) {
      public override fun bind(object_: Any?) {
      }
    }
  }
}
