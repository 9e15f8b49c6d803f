/*
 * Updates one sample video row from its player's state. On ready it hides the cover, play button
 * and spinner so the video shows, and on end it shows the cover and play button again without
 * touching the holder's playing flag or player.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.view.View

import com.weldetra.android.video.ads.CustomPlayerEventListener
import com.google.android.exoplayer2.Player

class VideoPlaybackListener(private val holder: SampleVideoAdapter.SampleVideoVideoHolder) :
    CustomPlayerEventListener() {
  override fun onPlayerStateChanged(
      playWhenReady: Boolean,
      playbackState: Int
  ) {
    // Any other state, such as buffering or idle, leaves the row unchanged.
    when (playbackState) {

      Player.STATE_READY -> {
        holder.binding.backgroundImage.setVisibility(View.GONE)
        holder.binding.playButton.setVisibility(View.GONE)
        holder.binding.progressBar.setVisibility(View.GONE)
      }
      Player.STATE_ENDED -> {
        holder.binding.backgroundImage.setVisibility(View.VISIBLE)
        holder.binding.playButton.setVisibility(View.VISIBLE)
      }
    }
  }


}
