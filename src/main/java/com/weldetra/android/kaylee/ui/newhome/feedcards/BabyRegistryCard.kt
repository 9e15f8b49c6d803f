/*
 * A home feed card that promotes the registry with a hide button and an explore button. Its view
 * holder's bind does nothing, so its content comes from the inflated layout and from setData.
 * setData sends the impression event at most once per card instance. It also wires the buttons:
 * hide removes the whole card, and explore posts a GoRegistryTabEvent through Train.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.databinding.BabyRegistryCardBinding
import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class BabyRegistryCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = BabyRegistryCardViewHolder(this)

  private val tutorialPrefs: TutorialPrefs
  private val userPref: UserPref
  private val binding: BabyRegistryCardBinding

  /**
   * The flag belongs to this view instance. A reused card does not send the event again, but a
   * newly created card does.
   */
  private var impressionLogged = false

  init {
    tutorialPrefs = TutorialPrefs(context)
    userPref = UserPref(context)

    binding = BabyRegistryCardBinding.inflate(
      LayoutInflater.from(context), this, true
    )
    // Adds 10 dp of bottom spacing, converted to pixels.
    setPadding(0, 0, 0, PixelUtils.dipToPixels(resources, 10).toInt())
  }

  class BabyRegistryCardViewHolder(val card: BabyRegistryCard) : BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {}
  }

  fun setData(feedId: String) {
    if (!impressionLogged) {
      Blaster.dispatch("page_impression_baby_registry_homepage_card", null)
      impressionLogged = true
    }
    // Hides the whole card, not just its inner layout.
    binding.babyRegistryButtonHide.setOnClickListener { visibility = View.GONE }
    binding.babyRegistryExplore.setOnClickListener { Train.getInstance().postEvent(GoRegistryTabEvent()) }
  }

  companion object
}
