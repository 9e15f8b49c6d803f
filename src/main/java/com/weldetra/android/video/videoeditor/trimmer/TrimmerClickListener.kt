/*
 * Handles trimmer button taps by branching on the action given at construction. Cancel stops
 * playback and finishes. Done pauses the video, reads the selected cover frame time and saves the
 * trimmed video in the view model's coroutine scope, reporting through a Progress bound to
 * progressLiveData. Trim and cover only set positionLiveData to 0 or 1.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.view.View
import androidx.lifecycle.viewModelScope
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.util.Progress
import com.weldetra.log.Blaster
import kotlinx.coroutines.launch

// Shared click handler for the trimmer screen; the action picks which button it serves.
class TrimmerClickListener(
  val activity: VideoTrimmerActivity,
  val action: Int
) :
  View.OnClickListener {

  /**
   * Any action other than the first three is handled as the cover button.
   */
  companion object {
    const val ACTION_CANCEL = 0
    const val ACTION_DONE = 1
    const val ACTION_TRIM = 2
    const val ACTION_COVER = 3
  }

  override fun onClick(v: View?) {
    when (action) {
      ACTION_CANCEL -> {
        activity.videoView.stopPlayback()
        activity.binding.timelineContainer.visibility = View.GONE
        activity.finish()
      }

      ACTION_DONE -> {
        Blaster.dispatch("button_click_ugc_video_edit_video_done", null)
        // If no trim range is set yet, only the analytics event is sent.
        activity.viewModel.trimRange.value?.let { range ->
          activity.binding.timelineContainer.visibility = View.VISIBLE
          activity.binding.videoTrimmer.trimControls.visibility = View.VISIBLE
          activity.videoView.pause()
          // The cover time is taken from the selected frame within the current trim range, as the
          // tab observer does for the cover preview.
          val position = activity.binding.videoTrimmer.mCoverTimeLineView.run {
            getFrameTime(selectedPos, range)
          }
          activity.viewModel.apply {
            sourceInfo.value?.let { sourceInfo ->
              trimRange.value?.let { trimRange ->
                val progress = Progress(progressLiveData)
                // The child is pushed before the launch, so it already exists when
                // saveTrimmedVideo starts.
                progress.pushChild(1F)
                viewModelScope.launch {
                  saveTrimmedVideo(trimRange, progress, this@apply, position, sourceInfo)
                }
              }
            }
          }
        }
      }

      ACTION_TRIM -> {
        Blaster.dispatch("button_click_ugc_video_edit_video_slice", null)
        activity.viewModel.positionLiveData.value = 0
      }

      else -> {
        Blaster.dispatch("button_click_ugc_video_edit_video_cover", null)
        activity.viewModel.positionLiveData.value = 1
      }
    }
  }
}
