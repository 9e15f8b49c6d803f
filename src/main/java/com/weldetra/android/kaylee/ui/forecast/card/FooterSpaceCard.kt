/*
 * A card with no bound data that uses the footer-space layout. Its createViewHolder returns a
 * FooterSpaceCardViewHolder, whose bind changes no views.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.nurture.R

class FooterSpaceCard : BaseCard(CardType.FOOTER_SPACE, null, R.layout.card_footer_space) {
    override fun createViewHolder(parent: ViewGroup): BaseCardHolder {
        return FooterSpaceCardViewHolder(parent)
    }
}
