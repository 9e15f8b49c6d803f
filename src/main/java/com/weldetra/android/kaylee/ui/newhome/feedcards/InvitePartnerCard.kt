/*
 * Shows the invite-partner card. The banner image is loaded with Picasso once, at construction.
 * Each bind then wires both buttons through setData using the feed id. The negative button's
 * listener gets the inviting-partner prefs and card id, and the positive one gets the user prefs
 * and the card itself.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.kaylee.ui.newhome.CardData
import android.view.LayoutInflater
import ads.nimbus.video.MultiClickListener
import com.weldetra.android.databinding.CardInvitePartnerBinding
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.InvitingPartnerPrefs
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R
import com.squareup.picasso.Picasso

class InvitePartnerCard(
        context: Context
) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = InvitePartnerCardViewHolder(this)


  companion object {
    const val viewType = 0
  }

  /**
   * Holds only a date, which the holder never reads because it binds from the feed id instead.
   */
  class InvitePartnerCardData(val date: SimpleDate) : CardData()

  private val binding: CardInvitePartnerBinding = CardInvitePartnerBinding.inflate(LayoutInflater.from(context), this, true)

  class InvitePartnerCardViewHolder(val card: InvitePartnerCard) : BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      card.setData(feed.id)
    }
  }

  init {
    val banner = binding.bannerImage
    // Cancelling any pending request for this view first keeps an earlier load from landing on the
    // banner. The null callback means the load reports nothing back.
    Picasso.with(context).cancelRequest(banner)
    Picasso.with(context).load(R.drawable.invite_partner_card).into(banner, null)
  }

  fun setData(cardId: String) {
    // Fresh prefs objects are built on every bind and handed straight to the listeners.
    val prefs = InvitingPartnerPrefs(context)

    binding.run {
      negButton.setOnClickListener(MultiClickListener(27, prefs, cardId))
      posButton.setOnClickListener(MultiClickListener(28, UserPref(context), this@InvitePartnerCard))
    }
  }

}// end of class
