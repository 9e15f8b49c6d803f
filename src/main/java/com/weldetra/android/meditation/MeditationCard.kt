/*
 * Draws one meditation package as a card with a title, a subtitle, a header image loaded by
 * Picasso over the package color, a premium badge and a "new" label. The "new" label depends on a
 * set of keys stored through MTPrefs under "alive_one_time_red_dot". setData shows the label until
 * the card's key is in that set. A click adds the key, hides the label and passes the click to
 * ActionClickListener. MeditationHolder lets the card serve as a RecyclerView item.
 */
package com.weldetra.android.meditation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ads.menu.ActionClickListener
import com.weldetra.android.meditation.prefs.MTPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaCardMeditationBinding
import com.weldetra.android.swerve.util.PixelUtils
import com.squareup.picasso.Picasso

class MeditationCard : CardView {
  val binding: PrimaCardMeditationBinding

  val prefs: MTPrefs

  var isFromPackageListView = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val v = LayoutInflater.from(context).inflate(R.layout.prima_card_meditation, this, false)
    addView(v)
    binding = PrimaCardMeditationBinding.bind(v)
    val params = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)
    // Each margin is a multiple of this one-unit value: at 3 px per unit, the sides get 24 px and
    // the bottom 30 px, with no top margin.
    val margin = PixelUtils.dpToPixels(resources, 1).toInt()
    params.setMargins(8 * margin, 0, 8 * margin, 10 * margin)
    layoutParams = params
    radius = 0f
    prefs = MTPrefs(context)
  }

  fun setData(data: MeditationCardData) {
    // The package color stays behind the image as its background, so it shows while the image
    // loads or if the image is missing.
    binding.headerImage.background = ColorDrawable(data.bgColor)

    binding.titleTextView.text = data.title
    binding.subTitleTextView.text = data.subTitle
    Picasso.with(context)
        .load(data.imageUrl)
        .into(binding.headerImage, null)

    // Each package gets its own key; for example, package id "calm" gives "meditation_pkg_calm".
    val redDotKey = "meditation_pkg_" + data.packageId
    val isShowRedDot = !prefs.getStringSet("alive_one_time_red_dot", LinkedHashSet<String>())
        .contains(redDotKey)
    if (isShowRedDot) {
      binding.meditationNewLabel.visibility = VISIBLE
    } else {
      binding.meditationNewLabel.visibility = GONE
    }

    val isPremium = data.isPremium
    val premiumLabel = binding.premiumLabel
    val premiumBadge = binding.premiumBadge
    if (isPremium) {
      premiumBadge.visibility = VISIBLE
      premiumLabel.visibility = VISIBLE
    } else {
      premiumBadge.visibility = GONE
      premiumLabel.visibility = GONE
    }

    // Replaces any earlier listener, so a reused card acts on the data from its latest setData
    // call.
    setOnClickListener {
      val shownRedDots = LinkedHashSet(
          prefs.getStringSet("alive_one_time_red_dot", LinkedHashSet<String>()))
      shownRedDots.add(redDotKey)
      prefs.putStringSet("alive_one_time_red_dot", shownRedDots)
      binding.meditationNewLabel.visibility = GONE
      // The package opens through the card's click action (ads.menu.ActionClickListener, 12).
      ActionClickListener(this, data, 12, redDotKey).onClick(it)
    }
  }

  data class MeditationCardData (
    val packageId: String,
    val bgColor: Int,
    val title: String,
    val subTitle: String?,
    val imageUrl: String?,
    val isPremium: Boolean
  )

  /**
   * Holds the card as the holder's item view.
   */
  class MeditationHolder(val card: MeditationCard) : RecyclerView.ViewHolder(card)

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
