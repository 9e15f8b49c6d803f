/*
 * Reads the new source's duration on Dispatchers.Default by pointing the shared retriever at it.
 * It then posts the SourceInfo and the default range from computeTrimRange.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TrimVideoViewModel.setVideoUri(newUri: Uri) {
  val info = withContext(Dispatchers.Default) {
    val videoPath = checkNotNull(newUri.toString())
    val mmr = retriever
    mmr.setDataSource(videoPath)
    // A missing duration makes parseLong throw NumberFormatException.
    val duration = java.lang.Long.parseLong(mmr.extractMetadata(
        MediaMetadataRetriever.METADATA_KEY_DURATION))
    val uri = Uri.parse(videoPath)
    TrimVideoViewModel.SourceInfo(durationMs = duration, uri = uri)
  }
  sourceInfo.postValue(info)
  trimRange.postValue(TrimVideoViewModel.computeTrimRange(info.durationMs))
}
