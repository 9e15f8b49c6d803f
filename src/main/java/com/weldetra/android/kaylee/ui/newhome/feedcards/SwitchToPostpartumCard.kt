/*
 * Shows a card asking the user to switch to postpartum status, with its title and button text
 * filled in with the baby's name from HealthProfile. Binding passes the feed data to setData,
 * which ignores any other data type. It logs an impression each time it fills the card.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.databinding.CardPostpartumBinding
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.log.Blaster
import java.util.Locale

class SwitchToPostpartumCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = SwitchToPostpartumCardViewHolder(this)


  private val binding = CardPostpartumBinding.inflate(
    LayoutInflater.from(context), this, true)

  /**
   * Has no fields, so every instance equals every other.
   */
  class SwitchToPostpartumCardData : CardData() {
    override fun equals(other: Any?): Boolean {
      return other is SwitchToPostpartumCardData
    }

    override fun hashCode(): Int {
      throw NullPointerException()
    }
  }

  class SwitchToPostpartumCardViewHolder(private val card: SwitchToPostpartumCard) :
    BaseFeedCard.BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      card.setData(feed.data)
    }

  }

  init {
    // Adds 10 dp of bottom padding, converted to pixels, below the card.
    setPadding(0, 0, 0, PixelUtils.dipToPixels(resources, 10).toInt())
  }

  fun setData(data: CardData) {
    if (data !is SwitchToPostpartumCardData) return

    // The default baby name, lowercased in the device locale, is passed to the profile's name
    // lookup.
    val STR_BABY = context.resources.getString(R.string.default_baby_name).lowercase(Locale.getDefault())
    val babyName =
      HealthProfile.getInstance(context).getFirstNonEmptyBabyName(STR_BABY)

      with(binding) {
      postpartumTitle.text = resources.getString(R.string.card_postpartum_title, babyName)
      change.text = resources.getString(R.string.card_postpartum_switch, babyName)
    }

    // The impression sends current_status with a null value.
    val params = hashMapOf<String, String?>("current_status" to null)
    Blaster.dispatch("page_impression_home_banner_switch_to_born", params)

    binding.change.setOnClickListener {
    }
  }
}
