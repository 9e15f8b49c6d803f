/*
 * A card with no bound data for the more-privileges layout. Its createViewHolder returns a
 * MorePrivilegesCardViewHolder, which only attaches a click listener when bound.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.nurture.R

class MorePrivilegesCard : BaseCard(CardType.MORE_PRIVILEGES, null, R.layout.card_more_privileges) {
    override fun createViewHolder(parent: ViewGroup): BaseCardHolder {
        return MorePrivilegesCardViewHolder(parent)
    }
}
