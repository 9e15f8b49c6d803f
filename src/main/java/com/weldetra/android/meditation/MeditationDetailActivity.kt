package com.weldetra.android.meditation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.audio.service.AudioPlaybackService
import com.weldetra.android.meditation.event.MeditationCompletedEvent
import com.weldetra.android.prime.databinding.PrimaActivityMeditationDetailBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

/**
 * Plays one meditation session through [AudioPlaybackService]. The circular seek bar follows and
 * seeks the playback, a tap on the controls plays or pauses, and a finished session opens the
 * congrats page. Opened with a circular reveal from the tapped session.
 */
class MeditationDetailActivity : BaseActivity() {

  lateinit var sessionId: String
  lateinit var packageId: String
  lateinit var binding: PrimaActivityMeditationDetailBinding

  private lateinit var mediaBrowser: MediaBrowserCompat
  private var mediaController: MediaControllerCompat? = null

  val contentLayout: View
    get() = binding.root

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = PrimaActivityMeditationDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Without a known session there is nothing to play.
    sessionId = intent.getStringExtra(EXTRA_SESSION_ID) ?: run {
      finish()
      return
    }
    val audioPackage = MusicLibrary.getPackageForSession(sessionId) ?: run {
      finish()
      return
    }
    packageId = audioPackage.id
    val session = audioPackage.sessions.first { it.id == sessionId }

    binding.rootView.setBackgroundColor(audioPackage.lightColorWithAlpha)
    binding.circleBackground.setColor(audioPackage.darkColorWithAlpha)
    binding.mediaTitle.text = session.title
    binding.mediaDescription.text = audioPackage.theme
    binding.backBtn.setOnClickListener { onBackPressed() }
    binding.mControlLayout.setOnClickListener { togglePlay() }
    // Shown until the service has the session ready.
    binding.mBufferingIndicator.visibility = View.VISIBLE

    RevealAnimationHelper.enqueueReveal(binding.root, intent)
    mediaBrowser = MediaBrowserCompat(
      this, ComponentName(this, AudioPlaybackService::class.java), connectionCallback, null
    )
  }

  override fun onStart() {
    super.onStart()
    mediaBrowser.connect()
  }

  override fun onResume() {
    super.onResume()
    Blaster.logWithTwoParams("page_impression_meditation_pack_session_detail",
      "pack_id", packageId, "session_id", sessionId)
  }

  override fun onStop() {
    // The service keeps playing while it is in the foreground; only this screen lets go of it.
    mediaController?.unregisterCallback(controllerCallback)
    binding.mSeekBar.setMediaController(null)
    binding.circleBackground.animatorSet.pause()
    mediaController = null
    mediaBrowser.disconnect()
    super.onStop()
  }

  override fun onBackPressed() {
    mediaController?.transportControls?.stop()
    RevealAnimationHelper.enqueueExit(binding.root, this)
  }

  /**
   * Posted by the playback service when a session plays to its end.
   */
  fun onEvent(event: MeditationCompletedEvent) {
    if (event.value != sessionId) return
    startActivity(Intent(this, MTSessionCompleteActivity::class.java)
      .putExtra(MTSessionCompleteActivity.EXTRA_SESSION_ID, sessionId))
    finish()
  }

  private fun togglePlay() {
    val controller = mediaController ?: return
    if (controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
      controller.transportControls.pause()
    } else {
      controller.transportControls.play()
    }
  }

  private fun showPlayState(state: PlaybackStateCompat?) {
    val playing = state?.state == PlaybackStateCompat.STATE_PLAYING
    // The call to action ("tap to play") shows whenever the session is not playing.
    binding.msgCta.visibility = if (playing) View.INVISIBLE else View.VISIBLE
    with(binding.circleBackground.animatorSet) {
      when {
        playing && isPaused -> resume()
        playing && !isStarted -> start()
        !playing && isStarted -> pause()
      }
    }
  }

  private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
    override fun onConnected() {
      val controller = MediaControllerCompat(this@MeditationDetailActivity, mediaBrowser.sessionToken)
      controller.registerCallback(controllerCallback)
      mediaController = controller
      binding.mSeekBar.setMediaController(controller)
      binding.mSeekBar.refreshPlayStatus()
      showPlayState(controller.playbackState)
      mediaBrowser.subscribe(mediaBrowser.root, subscriptionCallback)
    }
  }

  /**
   * The service lists the sessions of its current pack only. A session of another pack is asked
   * for once through playFromMediaId, which only switches the pack and lists it again; the
   * session's pack is then queued and the session prepared, to start on the user's tap.
   */
  private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
    override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
      val controller = mediaController ?: return
      if (children.none { it.mediaId == sessionId }) {
        controller.transportControls.playFromMediaId(sessionId, null)
        return
      }
      children.forEach { controller.addQueueItem(it.description) }
      if (controller.metadata?.description?.mediaId != sessionId) {
        controller.transportControls.prepareFromMediaId(sessionId, null)
      } else {
        binding.mBufferingIndicator.visibility = View.GONE
      }
    }
  }

  private val controllerCallback = object : MediaControllerCompat.Callback() {
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
      if (metadata?.description?.mediaId == sessionId) {
        binding.mBufferingIndicator.visibility = View.GONE
      }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      showPlayState(state)
    }
  }

  companion object {
    private const val EXTRA_SESSION_ID = "MeditationDetailActivity.sessionId"

    fun createIntent(from: Context, sessionId: String): Intent =
      Intent(from, MeditationDetailActivity::class.java).putExtra(EXTRA_SESSION_ID, sessionId)
  }
}
