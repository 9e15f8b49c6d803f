package com.weldetra.android.video.videoeditor.recorder

import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.view.Display
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object CameraHelper {

  /**
   * A new, not yet created .mp4 file in [directory], named by the current time.
   */
  internal fun createVideoFile(directory: String): File =
      File(directory, "VID_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4")

  /**
   * Picks a SurfaceTexture output with height from 720 up to below 1080, smaller than the display
   * in both dimensions, closest in aspect ratio to the display.
   */
  internal fun chooseOptimalSize(
      activity: VideoRecorderActivity,
      rotation: Int,
      streamConfigMap: StreamConfigurationMap
  ): Size {
    val choices = streamConfigMap.getOutputSizes(SurfaceTexture::class.java)

    val display: Display = activity.windowManager.defaultDisplay
    val size = Point()

    display.getRealSize(size)

    // A rotation of 90 or 270 degrees swaps the display's width and height.
    val swappedDimension = rotation % 180 == 90
    val maxPreviewWidth: Int = if (swappedDimension) {
      size.y
    } else {
      size.x
    }
    val maxPreviewHeight: Int = if (swappedDimension) {
      size.x
    } else {
      size.y
    }

    val bigEnough = ArrayList<Size>()
    // Collect the supported resolutions that are smaller than the preview Surface
    for (option in choices) {
      if (720 <= option.height
          && option.width < maxPreviewWidth
          && option.height < maxPreviewHeight
          && option.height < 1080
      ) {
        bigEnough.add(option)
      }
    }

    // Ascending area; only a strictly smaller delta replaces the target, so ties keep the smallest
    // size.
    bigEnough.sortWith(CompareSizesByArea())

    // Pick the one whose aspect ratio is closest to the screen's, assuming we found any
    return if (bigEnough.isEmpty()) {
      // The first reported size need not meet any of the limits above.
      choices.first()
    } else {
      // Example: 2340/1080 ≈ 2.17, so 1280x720 has a delta of about 0.39.
      val expectRatio = maxPreviewWidth.toFloat() / maxPreviewHeight.toFloat()
      var target = bigEnough[0]
      var ratioDelta = abs(target.width.toFloat() / target.height.toFloat() - expectRatio)
      for (i in 1 until bigEnough.size) {
        val item = bigEnough[i]
        val delta = abs(item.width.toFloat() / item.height.toFloat() - expectRatio)
        if (ratioDelta > delta) {
          ratioDelta = delta
          target = item
        }
      }
      target
    }
  }

  /**
   * Compares two `Size`s based on their areas.
   */
  private class CompareSizesByArea : Comparator<Size> {

    override fun compare(
        lhs: Size,
        rhs: Size
    ): Int {
      // We cast here to ensure the multiplications won't overflow
      return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }

  }

}
