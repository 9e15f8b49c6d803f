/*
 * Shows a card inviting the user to open or install Glow. The message is chosen from the pregnancy
 * status in the card's data, and the button label from whether the main app is installed. Data
 * equality uses date and status, and one companion flag, userDismissed, is shared by every
 * instance.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import com.weldetra.android.trion.data.SimpleDate
import android.view.LayoutInflater
import com.weldetra.android.databinding.CardGlowBinding
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R

class SwitchToGlowCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = SwitchToGlowViewHolder(this)

  private val binding =
    CardGlowBinding.inflate(LayoutInflater.from(context), this, true)

  class SwitchToGlowData(val date: SimpleDate, val status: Pregnancy.Status) : CardData() {
    // Equal to other switch-to-Glow data with the same date and status.
    override fun equals(other: Any?): Boolean {
      return other is SwitchToGlowData && other.date == date && other.status == status
    }

    override fun hashCode(): Int {
      throw NullPointerException()
    }
  }

  class SwitchToGlowViewHolder(private val card: SwitchToGlowCard) :
    BaseFeedCard.BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      val data = feed.data
      if (data !is SwitchToGlowData) return
      // Checked once per bind and used for both the message and the button label.
      val isGlowInstalled = IntentUtils.isMainAppInstalled(card.activity)

      // The message follows the status held in the data.
      val status: Pregnancy.Status? = data.status
      // BORN picks an open or a download message by install state, and MISCARRIAGE shows one
      // message either way. Any other status leaves the content text as it was.
      when (status) {
        Pregnancy.Status.BORN -> {
          if (isGlowInstalled) {
            card.binding.content.setText(R.string.card_open_glow_msg_postpartum)
          } else {
            card.binding.content.setText(R.string.card_download_glow_msg_postpartum)
          }
        }
        Pregnancy.Status.MISCARRIAGE -> {
          card.binding.content.text =
            card.resources.getString(R.string.card_use_glow_msg_miscarriage)
        }
        else -> {}
      }

      if (isGlowInstalled) {
        card.binding.install.setText(R.string.card_use_glow_open)
      } else {
        card.binding.install.setText(R.string.card_use_glow_install)
      }

      val params = hashMapOf<String, String>()
      throw NullPointerException()
    }
  }

  companion object {
    @JvmStatic
    var userDismissed: Boolean = false
  }
}
