/*
 * Hosts the video trimming screen: it reads the video path, shows the video in a VideoView, and
 * routes LiveData updates and button clicks to helper listeners tagged with the companion's codes.
 * Trim range, source info and cover image live in TrimVideoViewModel, which the listeners in this
 * package reach through viewModel and binding. Looping playback runs on MessageHandler, whose
 * SHOW_PROGRESS ticks start with playback and are removed whenever playback pauses.
 * updateCoverImage sizes the cover once from the video dimensions and asks the view model for the
 * frame.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Size
import android.view.View
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.weldetra.android.prime.databinding.ActivityTrimmerBinding
import com.weldetra.log.Blaster
import trimmer2.TrimmerPreparedListener
import java.lang.ref.WeakReference

/**
 * 视频编辑主页面
 */
class VideoTrimmerActivity : AppCompatActivity() {

  /**
   * Video dimensions in pixels, not assigned in this class; 0 means unknown and blocks the cover
   * size calculation.
   */
  var videoWidth = 0

  var videoHeight = 0

  lateinit var path: String

  lateinit var binding: ActivityTrimmerBinding

  /**
   * Cover view size fitted to the video's aspect ratio; it stays null until both sizes are known,
   * then is reused.
   */
  var coverSize: Size? = null

  val viewModelLazy = lazy { ViewModelProvider(this)[TrimVideoViewModel::class.java] }
  /**
   * This is lazy because the binding it reads is only set in onCreate.
   */
  val messageHandlerLazy = lazy { MessageHandler(binding.videoTrimmer.mVideoView) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityTrimmerBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.loadingIndicator.max = 100

    binding.closeButton.setOnClickListener(TrimmerClickListener(this, CLICK_CLOSE))
    binding.doneButton.setOnClickListener(TrimmerClickListener(this, CLICK_DONE))

    // Insets the timeline on each side by the width of the first thumb.
    val okImageWidth = binding.videoTrimmer.rangeSeekBar.thumbs[0].width
    val params = binding.videoTrimmer.mTimeLineView.layoutParams as RelativeLayout.LayoutParams
    params.setMargins(okImageWidth, 0, okImageWidth, 0)
    binding.videoTrimmer.mTimeLineView.layoutParams = params

    viewModel.sourceInfo.observe(this, TrimmerActivityObserver(this, ON_SOURCE_INFO_CHANGE))
    viewModel.positionLiveData.observe(this, TrimmerActivityObserver(this, ON_POSITION_CHANGE))
    viewModel.resultLiveData.observe(this, TrimmerActivityObserver(this, ON_TRIM_RESULT))
    viewModel.progressLiveData.observe(this, TrimmerActivityObserver(this, ON_PROGRESS))
    viewModel.trimRange.observe(this, TrimmerActivityObserver(this, ON_TRIM_RANGE_CHANGE))
    viewModel.coverImageLiveData.observe(this, TrimmerActivityObserver(this, ON_COVER_IMAGE_CHANGE))

    binding.videoTrimmer.mVideoView.setOnPreparedListener(TrimmerPreparedListener(this))

    // A recreated activity restores the path from saved state, while a first launch reads the
    // intent extra; orEmpty turns a missing extra into a failure of the check below.
    path = if (savedInstanceState != null) {
      checkNotNull(savedInstanceState.getString(SAVED_KEY_VIDEO_PATH))
    } else {
      intent.getStringExtra(KEY_VIDEO_PATH).orEmpty()
    }
    check(path.isNotEmpty())
    videoView.setVideoURI(Uri.parse(path))

    lifecycleScope.launch { viewModel.setVideoUri(Uri.parse(path)) }
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("page_impression_ugc_video_edit_video", null)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(SAVED_KEY_VIDEO_PATH, path)
  }

  /**
   * Video View
   */
  val videoView get() = binding.videoTrimmer.mVideoView

  val viewModel get() = viewModelLazy.value

  fun togglePlayback() {
    // Playback and the SHOW_PROGRESS loop start and stop together, so the loop only runs while the
    // video plays.
    if (videoView.isPlaying) {
      binding.videoTrimmer.mPlayView.visibility = View.VISIBLE
      messageHandlerLazy.value.removeMessages(SHOW_PROGRESS)
      videoView.pause()
    } else {
      binding.videoTrimmer.mPlayView.visibility = View.GONE
      messageHandlerLazy.value.sendEmptyMessage(SHOW_PROGRESS)
      videoView.start()
    }
  }

  fun updateCoverImage(newPosition: Long) {
    // Stops the loop ticks and playback before a cover frame is requested.
    messageHandlerLazy.value.removeMessages(SHOW_PROGRESS)
    videoView.pause()
    // Fit the video's aspect ratio into the cover view once and cache the result
    if (coverSize == null) {
      val targetWidth = binding.videoTrimmer.coverImage.measuredWidth
      val targetHeight = binding.videoTrimmer.coverImage.measuredHeight

      // Letterboxes into the cover view: a 1000x500 view and a 1920x1080 video (ratio 1.78, below
      // 2) give 888x500.
      coverSize = if (targetWidth > 0 && targetHeight > 0 && videoWidth > 0 && videoHeight > 0) {
        val aspectRatio = videoWidth.toFloat() / videoHeight
        var width = targetWidth
        var height = targetHeight
        val targetRatio = targetWidth.toFloat() / targetHeight
        if (videoHeight > 0 && videoWidth > 0) {
          if (aspectRatio > targetRatio) {
            height = (targetWidth.toFloat() / aspectRatio).toInt()
          } else {
            width = (targetHeight.toFloat() * aspectRatio).toInt()
          }
        }
        Size(width, height)
      } else null
    }

    // Without a size, no cover frame is requested, and the next call tries the calculation again.
    coverSize?.also { imageSize ->
      lifecycleScope.launch { viewModel.updateCoverImage(newPosition, imageSize.width, imageSize.height) }
    }
  }

  @Suppress("Deprecation")
  class MessageHandler(view: VideoView) : Handler() {
    private val videoViewRef = WeakReference(view)

    /**
     * Loop bounds as video positions, not assigned in this class.
     */
    var loopStart = 0
    var loopEnd = 0

    override fun handleMessage(msg: Message) {
      // The weak reference lets the VideoView be released; once it is gone, messages are ignored.
      val videoView = videoViewRef.get() ?: return

      // Ticks reschedule themselves every second only while the video plays, so the loop ends by
      // itself after a pause; reaching loopEnd jumps back to loopStart.
      if (videoView.isPlaying) {
        val position = videoView.currentPosition
        if (position >= loopEnd) {
          videoView.seekTo(loopStart)
        }
        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000)
      }
    }
  }

  companion object {
    const val KEY_VIDEO_PATH = "VideoTrimmerActivity.videoPath"

    fun createIntent(context: Context, videoPath: String): Intent =
      Intent(context, VideoTrimmerActivity::class.java).putExtra(KEY_VIDEO_PATH, videoPath)

    /**
     * Saved state reuses the intent key.
     */
    private const val SAVED_KEY_VIDEO_PATH = KEY_VIDEO_PATH

    const val SHOW_PROGRESS = 0

    /**
     * Tags telling each TrimmerClickListener which button it serves.
     */
    private const val CLICK_CLOSE = 0
    private const val CLICK_DONE = 1

    /**
     * Tags passed to TrimmerActivityObserver alongside the LiveData it observes; they must stay
     * distinct.
     */
    private const val ON_SOURCE_INFO_CHANGE = 0
    private const val ON_POSITION_CHANGE = 1
    private const val ON_TRIM_RESULT = 2
    private const val ON_PROGRESS = 3
    private const val ON_TRIM_RANGE_CHANGE = 4
    private const val ON_COVER_IMAGE_CHANGE = 5
  }
}
