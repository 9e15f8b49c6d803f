/*
 * Handles single taps on the video preview: only while the view model's position value is 0 does
 * it log a click event and toggle play/pause, and every confirmed tap is reported as consumed.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.view.GestureDetector
import android.view.MotionEvent
import com.weldetra.log.Blaster

internal class PlaybackGestureListener(private val activity: VideoTrimmerActivity) :
  GestureDetector.SimpleOnGestureListener() {

  override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
    if (activity.viewModel.positionLiveData.value == 0) {
      Blaster.dispatch("button_click_ugc_video_edit_video_preview", null)
      activity.togglePlayback()
    }
    return true
  }
}
