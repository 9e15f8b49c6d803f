package com.weldetra.android.meditation

import android.graphics.Color
import android.os.Bundle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.weldetra.android.trion.base.BaseActivity

/**
 * Plays a meditation pack's intro video (the "video_url" extra, opened from the intro page) full
 * screen with the player's own controls.
 */
class VideoPlayerActivity : BaseActivity() {

  private var player: SimpleExoPlayer? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without a url there is nothing to play.
    val url = intent.getStringExtra("video_url") ?: run {
      finish()
      return
    }
    val playerView = PlayerView(this)
    playerView.setBackgroundColor(Color.BLACK)
    setContentView(playerView)

    val exoPlayer = SimpleExoPlayer.Builder(this).build()
    exoPlayer.setMediaItem(MediaItem.fromUri(url))
    exoPlayer.playWhenReady = true
    exoPlayer.prepare()
    playerView.player = exoPlayer
    player = exoPlayer
  }

  override fun onPause() {
    player?.pause()
    super.onPause()
  }

  override fun onDestroy() {
    player?.release()
    player = null
    super.onDestroy()
  }
}
