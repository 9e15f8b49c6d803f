/*
 * Keeps the circular seek bar in step with a MediaControllerCompat session. A callback registered
 * on the controller turns each playback state into progress and, while playing, runs a linear
 * animator whose frames re-derive the position from the state's last update time. A drag sets
 * tracking, which cancels that animator on its next frame; releasing seeks the session to
 * currentPosition. Each accepted progress change reports position and duration to
 * playStatusListener.
 */
package com.weldetra.android.meditation.audio.ui

import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import timber.log.Timber

class MediaSeekBar : AudioCircularSeekBar {

  interface OnPlayStatusChangedListener {
    fun onPositionChanged(position: Long, duration: Long)
    fun onTrackingStopped()
  }

  private var playStatusListener: OnPlayStatusChangedListener? = null
  private var mediaController: MediaControllerCompat? = null
  /**
   * Starts at 1 so divisions by mediaDuration never divide by zero before metadata arrives.
   */
  private var mediaDuration = 1L
  private var controllerCallback: ControllerCallBack? = null
  private var tracking = false
  private var progressAnimator: ValueAnimator? = null

  /**
   * For example 600000 ms at progress 0.25 gives 150000.
   */
  val currentPosition: Long get() = (mediaDuration.toFloat() * this.progress).toLong()

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // A later call to setOnSeekBarChangeListener would replace this bridge.
    super.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        playStatusListener?.onPositionChanged(currentPosition, mediaDuration)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        playStatusListener?.onTrackingStopped() ?: Unit
        mediaController?.let { it.transportControls.seekTo(currentPosition) }
        tracking = false
      }
    })
  }

  fun setPlayStatusListener(l: OnPlayStatusChangedListener) {
    playStatusListener = l
  }

  fun setMediaController(mediaController: MediaControllerCompat?) {
    val callback: ControllerCallBack?
    controllerCallback?.let { this.mediaController?.unregisterCallback(it) }
    if (mediaController != null) {
      callback = ControllerCallBack()
      mediaController.registerCallback(callback)
    } else {
      callback = null
    }
    controllerCallback = callback
    this.mediaController = mediaController
  }

  fun refreshPlayStatus() {
    Timber.d("MediaPlayer: MediaSeekBar->refreshPlayStatus")
    mediaController?.let {
      // Keeps the previous duration when metadata is missing, then replays the current state to
      // resync progress and the animator.
      mediaDuration = it.metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: mediaDuration
      controllerCallback?.onPlaybackStateChanged(mediaController?.playbackState)
    }
  }

  inner class ControllerCallBack : MediaControllerCompat.Callback(), ValueAnimator.AnimatorUpdateListener {

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
      Timber.d("MediaPlayer: MediaSeekBar->onMetadataChanged")
      mediaDuration = metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.takeIf { it > 0 } ?: 1L
      this@MediaSeekBar.setProgress(0F, false)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      Timber.d("MediaPlayer: MediaSeekBar->onPlaybackStateChanged")
      progressAnimator?.cancel()
      progressAnimator = null
      val position: Long = state?.position ?: 0L
      // A position past the duration gives progress above 1, which setProgress drops.
      val progress = (position.toDouble() / mediaDuration).toFloat()
      setProgress(progress, false)
      if (state == null) return
      if (state.state == PlaybackStateCompat.STATE_PLAYING) {
        // Duration 600000, position 150000 and speed 1.5 give a 300000 ms run from 0.25 to 1.
        val timeToEnd = (mediaDuration - position) / state.playbackSpeed
        if (timeToEnd > 0) {
          val animator = ValueAnimator.ofFloat(progress, 1F)
              .setDuration(timeToEnd.toLong())
          animator.interpolator = LinearInterpolator()
          animator.addUpdateListener(this)
          animator.start()
          progressAnimator = animator
        }
      }
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
      if (tracking) {
        // The animator stays stopped until the next onPlaybackStateChanged or refreshPlayStatus.
        valueAnimator.cancel()
        return
      }
      val state = mediaController?.playbackState
      // The animated value is ignored; the animator only supplies frames, and the position is
      // extrapolated from the last report, capped at the duration.
      var position = currentMediaPosition
      if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING) {
        val elapsed = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
        position = (position + (elapsed * state.playbackSpeed).toLong()).coerceAtMost(mediaDuration)
      }
      val progress = (position.toDouble() / mediaDuration).toFloat()
      setProgress(progress, false)
    }

  }

  val currentMediaPosition: Long
    get() {
      // Last reported position without extrapolation; 0 without a controller or state.
      val state = mediaController?.playbackState ?: return 0
      return state.position
    }
}
