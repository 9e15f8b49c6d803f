/*
 * Turns a tapped timeline thumbnail into a frame time within the current trim range and asks the
 * activity to refresh the cover image, doing nothing before a trim range exists.
 */
package com.weldetra.android.video.videoeditor.trimmer

import com.weldetra.android.video.videoeditor.trimmer.views.TimeLineView

internal class ImageSelectedListener(private val activity: VideoTrimmerActivity) :
  TimeLineView.OnImageSelectedListener {

  override fun onImageSelected(position: Int) {
    val range = activity.viewModel.trimRange.value ?: return
    activity.updateCoverImage(
      activity.binding.videoTrimmer.mCoverTimeLineView.getFrameTime(position, range),
    )
  }
}
