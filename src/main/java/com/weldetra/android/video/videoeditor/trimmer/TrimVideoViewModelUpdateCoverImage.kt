package com.weldetra.android.video.videoeditor.trimmer

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import java.lang.ref.WeakReference

/**
 * Retrieve cover image at currentTimeMs with given width and height.
 * CurrentTimeMs is relative to total video duration for start from 0.
 *
 *
 * if it fails, no bitmap is posted.
 *
 * @param currentTimeMs time for [0, duration]
 * @param width cover image width
 * @param height cover image height
 *
 */
internal suspend fun TrimVideoViewModel.updateCoverImage(
  currentTimeMs: Long,
  width: Int,
  height: Int
) {
  // If the SDK level cannot be read, the function returns without posting.
  val sdkInt = try {
    Build.VERSION.SDK_INT
  } catch (e: IllegalStateException) {
    return
  }
  var bitmap: Bitmap?
  try {
    // From API 27, the frame is scaled within width and height, keeping its aspect ratio. Older
    // versions stretch the frame to exactly width by height. Time is converted from ms to
    // microseconds.
    if (sdkInt >= 27) {
      bitmap = retriever.getScaledFrameAtTime(
          currentTimeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height)
    } else {
      bitmap = retriever.getFrameAtTime(currentTimeMs * 1000,
          MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
      if (bitmap != null) {
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
      }
    }
    if (bitmap != null) {
      coverImageLiveData.postValue(WeakReference(bitmap))
    }
  } catch (e: IllegalStateException) {
    // do nothing
  }
}
