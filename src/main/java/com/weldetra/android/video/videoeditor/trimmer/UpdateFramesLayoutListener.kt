/*
 * Builds the thumbnail strip for the trim timeline once the view has a real width. The layout
 * listener waits for a non-zero measured width and unregisters itself, so it fires once. It then
 * runs timelineData on the IO dispatcher and hands the result to TimeLineView only if the activity
 * is still at least STARTED. timelineData splits the strip into cells, scales the video so one
 * frame covers a cell, crops the centre and samples evenly spaced frames across the trim range.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.webkit.ScaledFrameCompat
import com.weldetra.android.video.videoeditor.trimmer.views.TimeLineView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

internal class UpdateFramesLayoutListener(
  val timeLineView: TimeLineView,
  private val activity: VideoTrimmerActivity,
  private val trimRange: TrimVideoViewModel.TrimRange
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    val targetView = timeLineView
    if (targetView.measuredWidth > 0) {
      // Removing the listener before launching keeps later layout passes from starting more
      // extraction jobs.
      targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)

      activity.lifecycleScope.launch {
        val data = withContext(Dispatchers.IO) {
          timelineData(
            viewModel = activity.viewModel,
            width = targetView.measuredWidth,
            height = targetView.measuredHeight,
            dividerWidth = targetView.dividerWidth,
            range = trimRange,
          )
        }
        // Results that arrive after the activity has dropped below STARTED are discarded.
        if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
          targetView.setData(data)
        }
      }
    }
  }
}

private fun timelineData(
  viewModel: TrimVideoViewModel,
  width: Int,
  height: Int,
  dividerWidth: Int,
  range: TrimVideoViewModel.TrimRange,
): TimeLineView.TimeLineViewData {
  val images = arrayListOf<Pair<Long, Bitmap?>>()
  val duration = range.endMs - range.startMs
  val startTs = range.startMs.toLong()

  // Cells are about as wide as the view is tall: width 600, height 100 and divider 2 give
  // imageHeight 96, 6 cells and frameWidth (600 - 14) / 6, about 97.7.
  val imageHeight = height - dividerWidth * 2
  // calculate the item count needed
  val itemCount = ceil(width.toFloat() / height).toInt()
  val frameWidth = (width.toFloat() - dividerWidth * (itemCount + 1)) / itemCount

  // adjust focus rect
  val retriever = viewModel.retriever
  var videoWidth: Int
  var videoHeight: Int
  // The size of the frame near the start stands in for the video size; a null frame leaves both at
  // 0.
  with(retriever.getFrameAtTime(1L)) {
    videoWidth = this?.width ?: 0
    videoHeight = this?.height ?: 0
  }

  val frameRatio = videoWidth.toFloat() / frameWidth
  val rectRatio = videoHeight.toFloat() / imageHeight
  // Dividing by the smaller ratio makes the video cover the cell: 1920x1080 against a 97.7x96 cell
  // gives ratios 19.7 and 11.25, so it becomes 170x96.
  if (frameRatio > rectRatio) {
    videoWidth = (videoWidth.toFloat() / rectRatio).toInt()
    videoHeight = (videoHeight.toFloat() / rectRatio).toInt()
  } else {
    videoWidth = (videoWidth.toFloat() / frameRatio).toInt()
    videoHeight = (videoHeight.toFloat() / frameRatio).toInt()
  }

  // Crops the cell-sized centre of the scaled frame; for 170x96 that is about (36, 0) to (133,
  // 96).
  val focusRect = Rect(
    (videoWidth / 2 - frameWidth / 2).toInt(),
    videoHeight / 2 - imageHeight / 2,
    (videoWidth / 2 + frameWidth / 2).toInt(),
    videoHeight / 2 + imageHeight / 2
  )

  // timestamps are in ms; the retriever takes microseconds
  val interval = duration / itemCount
  // interval uses integer division, so 10000 ms over 6 cells gives steps of 1666 ms, counted from
  // startMs.
  for (i in 0 until itemCount) {
    val ts = i * interval + startTs
    try {
      // API 27+ passes the target size to ScaledFrameCompat.getScaledFrameAtTime. Older versions take the closest sync frame and
      // scale it afterwards.
      val scaledBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        ScaledFrameCompat.getScaledFrameAtTime(retriever, ts * 1000, videoWidth, videoHeight)
      } else {
        retriever.getFrameAtTime(ts * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
          ?.let {
            Bitmap.createScaledBitmap(it, videoWidth, videoHeight, false)
          }
      }

      // A frame the retriever returns as null is kept as a null bitmap, so its slot still exists.
      images += ts to scaledBitmap
    } catch (iae: IllegalStateException) {
      // An IllegalStateException from the retriever ends sampling, and the frames gathered so far
      // are returned.
      break
    }
  }
  return TimeLineView.TimeLineViewData(
    frameWidth = frameWidth,
    height = imageHeight.toFloat(),
    srcRect = focusRect,
    frames = images,
    trimRange = range
  )
}
