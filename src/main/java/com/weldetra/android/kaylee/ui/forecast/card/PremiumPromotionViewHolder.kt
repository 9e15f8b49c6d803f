/*
 * Binds a forecast card that ignores its item and, when tapped, launches the premium trigger from
 * the card's context with "forecast" as both arguments.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.View
import android.view.ViewGroup

import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder

class PremiumPromotionViewHolder(private val card: View, itemView: ViewGroup) : BaseCardHolder(itemView) {
    override fun bind(item: Any?) {
        card.setOnClickListener {
            PremiumManager.launchPremiumTrigger(card.context, "forecast", "forecast")
        }
    }
}
