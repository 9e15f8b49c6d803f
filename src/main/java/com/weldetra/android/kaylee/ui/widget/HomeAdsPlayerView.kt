/*
 * Shows ads in a player with its playback controller hidden and its mute button made visible, both
 * set once at construction; the two-argument constructor uses a default style of 0.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.video.ads.AdsPlayerView

@StabilityInferred(parameters = 0)
class HomeAdsPlayerView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  AdsPlayerView(context, attrs, defStyleAttr) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  init {
    val playerView = getAdsPlayerView()
    // We don't show controller
    playerView.useController = false
    muteButton.visibility = VISIBLE
  }
}
