/*
 * Shows a premium-promotion card in the forecast list; its holder ignores the bound data and only
 * makes the whole card view start the premium flow when tapped.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.View
import android.view.ViewGroup
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.nurture.R

class PremiumPromotionCard : BaseCard(CardType.PREMIUM_PROMOTION, null,
        R.layout.card_premium_promotion) {

  override fun createViewHolder(card: ViewGroup): BaseCardHolder {
    return object : BaseCardHolder(card) {
      private fun onUnlockClick(card: View, v: View) {
        PremiumManager.launchPremiumTrigger(card.context, "forecast", "forecast")
      }

      override fun bind(data: Any?) {
        // Rebinding replaces the earlier listener instead of adding another, so a reused holder
        // still launches the premium flow once per tap.
        card.setOnClickListener { v -> onUnlockClick(card, v) }
      }
    }
  }
}
