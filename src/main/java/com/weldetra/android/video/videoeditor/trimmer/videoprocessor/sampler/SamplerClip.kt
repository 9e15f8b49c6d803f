package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler

import android.media.MediaMetadataRetriever
import android.net.Uri

/**
 * Contains info for loading a video into the sample, video and metadata retrieval.
 */
internal class SamplerClip(val uri: Uri) {
  /**
   * Read once at construction. Missing metadata gives 0, and a non-numeric value throws
   * NumberFormatException.
   */
  val durationMs: Long = MediaMetadataRetriever().run {
    setDataSource(uri.toString())
    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
      ?.toInt()?.toLong() ?: 0L
  }

  ///
  // The start and end time of the clip
  var startTime: Long = -1
  /**
   * -1 marks an unset bound.
   */
  var endTime: Long = -1
}
