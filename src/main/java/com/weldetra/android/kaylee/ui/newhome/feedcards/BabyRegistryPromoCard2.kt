/*
 * Shows one registry promotion in the home feed, with the same layout and binding as
 * BabyRegistryPromoCard1. The card inflates card_baby_promotion into itself. Its view holder
 * accepts only this class's BabyRegistryPromoCardData, fills the title, content and button from
 * the promotion's content, and makes the button open the promotion.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.model.BabyRegistryPromo
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.utils.handlePromoClick
import com.weldetra.android.nurture.R

/**
 * A registry promotion from the home feed: its title, type line and call-to-action, which follows the
 * promotion's link (handlePromoClick).
 */
class BabyRegistryPromoCard2(context: Context) : BaseFeedCard(context) {
    override fun createViewHolder(): BaseHomeFeedViewHolder = BabyRegistryPromoCardViewHolder(this)

    init {
        // Passing true makes the inflated views children of this card, so bind can look them up by
        // id on the card.
        LayoutInflater.from(context).inflate(R.layout.card_baby_promotion, this, true)
    }

    /**
     * A separate nested type from the one in BabyRegistryPromoCard1, so data built for that card
     * does not bind here.
     */
    class BabyRegistryPromoCardData(val promo: BabyRegistryPromo) : CardData()

    class BabyRegistryPromoCardViewHolder(val card: BabyRegistryPromoCard2) : BaseHomeFeedViewHolder(card) {
        override fun bind(feed: HomeFeed) {
            // Any other data type returns at once and leaves the views as a previous bind left
            // them.
            val promo = (feed.data as? BabyRegistryPromoCardData)?.promo ?: return
            val content = promo.content
            card.findViewById<TextView>(R.id.title).text =
                content?.title?.html?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
            card.findViewById<TextView>(R.id.content).text = content?.typeDesc
            card.findViewById<TextView>(R.id.button).text = content?.ctaText
            card.findViewById<TextView>(R.id.button).setOnClickListener {
                // The listener is replaced on each bind. With no Activity in the context chain,
                // the click does nothing.
                card.activity?.let { handlePromoClick(promo, it, TutorialPrefs(it)) }
            }
        }
    }

    /**
     * Not read in this file. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userClient: UserClient

    companion object
}
