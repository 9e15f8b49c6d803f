/*
 * The holder for the footer-space card. Its bind ignores its argument and leaves the inflated
 * layout as it is.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder

class FooterSpaceCardViewHolder(view: ViewGroup) : BaseCardHolder(view)  {
    override fun bind(data: Any?){
    }
}
