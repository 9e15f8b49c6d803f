package com.weldetra.android.meditation.audio.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.media.CompletionListener
import com.weldetra.android.trion.utils.RequestUtils
import com.weldetra.android.meditation.di.MTInterface
import timber.log.Timber

/**
 * Plays one meditation session at a time with a [MediaPlayer] and reports its states to the
 * [PlaybackInfoListener]. Audio focus and the becoming-noisy receiver are held while playing;
 * the service releases them on pause and stop.
 */
class MediaPlayerAdapter(
  val context: Context,
  val playbackInfoListener: PlaybackInfoListener,
  val mtInterface: MTInterface
) {
  val appContext2: Context = context.applicationContext
  val audioManager: AudioManager = appContext2.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  val audioFocusHelper = AudioFocusHelper()

  /** Resume playback when focus comes back after a transient loss. */
  var playOnAudioFocus = false

  var receiverRegistered = false
  val receiver: BroadcastReceiver = object : BroadcastReceiver() {
    // Headphones unplugged: pause instead of playing out loud.
    override fun onReceive(context: Context, intent: Intent) {
      if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action && isPlaying()) {
        onPause()
      }
    }
  }

  var mediaPlayer: MediaPlayer? = null
  var mediaUri: Uri? = null
  var currentMedia: MediaMetadataCompat? = null
  val metadata: MediaMetadataCompat? get() = currentMedia
  var state = PlaybackStateCompat.STATE_NONE

  /** A seek made while paused, applied when playback starts again. */
  var seekWhileNotPlaying = -1

  fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

  /**
   * Plays the session's MEDIA_URI (under the backend stand-in when nurture.api.base names one, as
   * RequestUtils.apiBaseUrl maps the API hosts); the same session resumes where it was, another one
   * replaces the player's source.
   */
  fun playFromMedia(metadata: MediaMetadataCompat?) {
    metadata ?: return
    val uri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)?.let { Uri.parse(RequestUtils.apiBaseUrl(it)) }
    val changed = currentMedia?.description?.mediaId != metadata.description.mediaId || mediaPlayer == null
    currentMedia = metadata
    if (changed) {
      release()
      mediaUri = uri
      val player = MediaPlayer()
      player.setOnCompletionListener(CompletionListener(this, 0))
      mediaPlayer = player
      try {
        uri?.let { player.setDataSource(appContext2, it) }
        player.prepare()
      } catch (e: Exception) {
        throw RuntimeException("Failed to open file: $uri", e)
      }
    }
    play()
  }

  fun play() {
    if (!requestFocus()) return
    if (!receiverRegistered) {
      context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
      receiverRegistered = true
    }
    val player = mediaPlayer ?: return
    if (seekWhileNotPlaying >= 0) {
      player.seekTo(seekWhileNotPlaying)
      seekWhileNotPlaying = -1
    }
    if (!player.isPlaying) {
      player.start()
      setNewState(PlaybackStateCompat.STATE_PLAYING, false)
    }
  }

  fun onPause() {
    val player = mediaPlayer ?: return
    if (player.isPlaying) {
      player.pause()
      setNewState(PlaybackStateCompat.STATE_PAUSED, false)
    }
  }

  fun onStop() {
    release()
    setNewState(PlaybackStateCompat.STATE_STOPPED, false)
  }

  private fun release() {
    mediaPlayer?.release()
    mediaPlayer = null
  }

  private fun requestFocus(): Boolean {
    @Suppress("DEPRECATION")
    val result = audioManager.requestAudioFocus(
      audioFocusHelper, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
    )
    return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
  }

  /**
   * Publishes the state with the current position; [reset] reports the position as 0 (the end of
   * a session).
   */
  fun setNewState(newState: Int, reset: Boolean) {
    state = newState
    if (newState == PlaybackStateCompat.STATE_STOPPED) {
      seekWhileNotPlaying = -1
    }
    val position = when {
      reset -> 0L
      seekWhileNotPlaying >= 0 -> seekWhileNotPlaying.toLong()
      else -> (mediaPlayer?.currentPosition ?: 0).toLong()
    }
    Timber.d("MediaPlayer: MediaPlayerAdapter->setNewState: $newState at $position")
    val playbackState = PlaybackStateCompat.Builder()
      .setActions(availableActions())
      .setState(newState, position, 1.0f, android.os.SystemClock.elapsedRealtime())
      .build()
    playbackInfoListener.onPlaybackStateChanged(playbackState)
  }

  private fun availableActions(): Long {
    val base = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
      PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
      PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
      PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
      PlaybackStateCompat.ACTION_SEEK_TO
    return base or when (state) {
      PlaybackStateCompat.STATE_PLAYING -> PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE
      PlaybackStateCompat.STATE_PAUSED -> PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP
      else -> PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or
        PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE
    }
  }

  /**
   * Pauses on a loss of focus, ducks on a transient "can duck" loss, and resumes when focus
   * returns after a transient loss.
   */
  inner class AudioFocusHelper : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
      when (focusChange) {
        AudioManager.AUDIOFOCUS_GAIN -> {
          if (playOnAudioFocus && !isPlaying()) {
            play()
          } else if (isPlaying()) {
            mediaPlayer?.setVolume(1.0f, 1.0f)
          }
          playOnAudioFocus = false
        }
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> mediaPlayer?.setVolume(0.2f, 0.2f)
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
          if (isPlaying()) {
            playOnAudioFocus = true
            onPause()
          }
        }
        AudioManager.AUDIOFOCUS_LOSS -> {
          @Suppress("DEPRECATION")
          audioManager.abandonAudioFocus(this)
          playOnAudioFocus = false
          onStop()
        }
      }
    }
  }

  companion object {
    const val DEFAULT_VALUE = -1
  }
}
