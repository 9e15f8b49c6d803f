package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler

import android.graphics.Bitmap
import android.net.Uri
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.util.Progress
import java.io.File
import java.io.FileOutputStream

/**
 * Stands where the re-encoding resampler (decode, redraw at width x height with the watermark
 * through OutputSurface, encode) is missing from the tree. This one does NOT resample: it copies
 * the video track of the clip unchanged into outputUri, without audio (the save path adds the
 * audio with AudioMux afterwards, as it would to a re-encoded file). Size, bit rate, frame rate,
 * key-frame interval, source info and watermark are taken and ignored.
 */
internal class VideoResampler(
  private val outputUri: Uri,
  private val clips: List<SamplerClip>,
  private val width: Int,
  private val height: Int,
  private val bitRate: Int,
  private val frameRate: Int,
  private val iFrameInterval: Int
) {

  class Builder {
    val clips: MutableList<SamplerClip> = ArrayList()
    var outputUri: Uri? = null
    var width = 1280
    var height = 720
    var bitRate = 2000000
    var frameRate = 30
    var iFrameInterval = 1
  }

  /** The save path passes exactly one clip (the trimmed file); another count throws. */
  fun resample(progress: Progress, sourceInfo: VideoInfo, transformer: Bitmap?) {
    FileDataSourceImpl(File(clips.single().uri.toString())).use { dataSource ->
      val source = MovieCreator.build(dataSource)
      val output = Movie()
      // "vide" is the MP4 handler type for video
      source.tracks.filter { it.handler == "vide" }.forEach { output.addTrack(it) }
      FileOutputStream(outputUri.toString()).use {
        DefaultMp4Builder().build(output).writeContainer(it.channel)
      }
    }
    progress.setCurrentProgress(1f)
  }
}
