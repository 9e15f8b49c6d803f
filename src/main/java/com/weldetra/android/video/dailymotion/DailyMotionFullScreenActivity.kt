/*
 * Reads the video, its id and a start position from the intent that createIntent builds, then
 * loads that id into the Dailymotion player web view. The first PlaybackReadyEvent seeks to the
 * start position and sends play. The back press and the player's full-screen toggle both end in
 * finishWithPosition. That method returns the player's current position and the id as RESULT_OK.
 */
package com.weldetra.android.video.dailymotion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent
import com.dailymotion.android.player.sdk.events.PlaybackReadyEvent
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.DailyMotionFullScreenActivityBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

/**
 * Plays one Dailymotion video full screen from the position the list's player had reached. On
 * leaving, the position reached here goes back as the result ("key.play.position", "key.id"), which
 * the list posts on as PlayerUpdateProgressEvent.
 */
class DailyMotionFullScreenActivity : BaseActivity() {

  lateinit var binding: DailyMotionFullScreenActivityBinding

  private var videoId: String = ""
  private var startPosition = 0.0
  /**
   * Guards the seek so only the first ready event moves playback; a later one will not jump back
   * to the start position.
   */
  private var seeked = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view = LayoutInflater.from(this).inflate(R.layout.daily_motion_full_screen_activity, null)
    // The binding is assembled by hand, and each lookup is forced with !!, so a layout missing any
    // of these ids throws at creation.
    binding = DailyMotionFullScreenActivityBinding(
      view as ConstraintLayout,
      ViewBindings.findChildViewById<ImageView>(view, R.id.chromecast)!!,
      ViewBindings.findChildViewById<PlayerWebView>(view, R.id.dailyMotionPlayer)!!,
      ViewBindings.findChildViewById<TextView>(view, R.id.debugText)!!
    )
    setContentView(binding.root)

    // The id extra wins. The serialized video's id is used only when that extra is absent, and
    // when both are missing the id is an empty string.
    val video = intent.getSerializableExtra(KEY_VIDEO) as DailyMotionVideo?
    videoId = intent.getStringExtra(KEY_ID) ?: video?.videoId.orEmpty()
    startPosition = intent.getDoubleExtra(KEY_PLAY_POSITION, 0.0)
    binding.debugText.visibility = View.GONE

    val player = binding.dailyMotionPlayer
    player.applyDefaults()
    player.setFullscreenButton(true)
    player.setEventListener { event ->
      when (event) {
        // The list's position is restored once the video is ready.
        is PlaybackReadyEvent -> if (!seeked) {
          seeked = true
          player.seek(startPosition)
          player.queueCommand("play")
        }
        // The full screen button leaves full screen.
        is FullScreenToggleRequestedEvent -> finishWithPosition()
      }
    }
    player.playWhenReady = true
    player.loadVideo(videoId)
    Blaster.logWithParam("page_impression_dailymotion_full_screen", "video_id", videoId)
  }

  override fun onPause() {
    super.onPause()
    // Pauses through a player command so playback stops while the activity is not in front.
    binding.dailyMotionPlayer.queueCommand("pause")
  }

  override fun onBackPressed() {
    // Does not call super: finishWithPosition sets the result and then finishes.
    finishWithPosition()
  }

  fun finishWithPosition() {
    // The result must be set before finish() for the caller to receive it.
    setResult(Activity.RESULT_OK, Intent().apply {
      putExtra(KEY_PLAY_POSITION, binding.dailyMotionPlayer.getPosition())
      putExtra(KEY_ID, videoId)
    })
    finish()
  }

  companion object {
    private const val KEY_VIDEO = "key.video"
    private const val KEY_PLAY_POSITION = "key.play.position"
    private const val KEY_ID = "key.id"

    @JvmStatic
    fun createIntent(context: Context, video: DailyMotionVideo, progress: Double,
        videoId: String): Intent {
      return Intent(context, DailyMotionFullScreenActivity::class.java).apply {
        putExtra(KEY_VIDEO, video)
        putExtra(KEY_PLAY_POSITION, progress)
        putExtra(KEY_ID, videoId)
      }
    }
  }
}
