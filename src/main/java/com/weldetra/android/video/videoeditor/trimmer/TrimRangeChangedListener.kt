/*
 * Keeps the view model's trim range in step with the range seek bar's two thumbs, and pauses
 * preview playback as soon as a thumb drag begins.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.view.View
import com.weldetra.android.video.videoeditor.trimmer.interfaces.OnRangeChangedListener
import com.weldetra.android.video.videoeditor.trimmer.views.RangeSeekBarView

internal class TrimRangeChangedListener(private val activity: VideoTrimmerActivity) :
  OnRangeChangedListener {
  override fun onRangeChanged(rangeSeekBarView: RangeSeekBarView, thumbIndex: Int, percent: Float) {
    // Thumb moves that arrive before the source info and an initial range are known are ignored.
    val info = activity.viewModel.sourceInfo.value ?: return
    val oldRange = activity.viewModel.trimRange.value ?: return
    val duration = info.durationMs

    when (thumbIndex) {
      0 -> {
        // Dividing by 100 treats percent as 0 to 100: 25 on a 60000 ms video gives a start of
        // 15000 ms.
        val newStart = (duration * percent / 100L).toInt()
        activity.viewModel.trimRange.value = TrimVideoViewModel.TrimRange(newStart, oldRange.endMs)
        // Only the start thumb seeks, so the preview shows the new first frame; the end thumb just
        // updates the range.
        activity.videoView.seekTo(newStart)
      }
      1 -> {
        val newEnd = (duration * percent / 100L).toInt()
        activity.viewModel.trimRange.value = TrimVideoViewModel.TrimRange(oldRange.startMs, newEnd)
      }
    }
  }

  override fun onRangeStart(rangeSeekBarView: RangeSeekBarView) {
    // Cancels pending progress ticks so the loop check stops along with playback, and shows the
    // play button.
    activity.messageHandlerLazy.value.removeMessages(VideoTrimmerActivity.SHOW_PROGRESS)
    activity.videoView.pause()
    activity.binding.videoTrimmer.mPlayView.visibility = View.VISIBLE
  }

  override fun onRangeEnd(rangeSeekBarView: RangeSeekBarView) {}
  override fun onRangeStop(rangeSeekBarView: RangeSeekBarView) {}
}
