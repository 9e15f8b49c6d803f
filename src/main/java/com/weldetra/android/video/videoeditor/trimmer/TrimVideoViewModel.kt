/*
 * Keeps the state of one trimming session in LiveData: source info, trim range, playback position,
 * progress, cover bitmap and final result. It also holds the output directories and one shared
 * MediaMetadataRetriever. The extension functions setVideoUri, saveTrimmedVideo and
 * updateCoverImage use that retriever and post into these LiveData. The companion picks a default
 * range and cuts the MP4 with mp4parser: it snaps the times to sync samples, turns them into
 * sample indices for each track and writes the cropped tracks to a new timestamped file in
 * trimDir. The retriever is released in onCleared, so it cannot be used after that.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.app.Application
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.di.VideoConfigInterface
import com.weldetra.android.video.videoeditor.VideoStorage
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.util.Progress
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.util.TrimVideoUtils
import com.googlecode.mp4parser.FileDataSourceViaHeapImpl
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AppendTrack
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject

class TrimVideoViewModel(
  private val application: Application) : AndroidViewModel(application) {

  /**
   * Filled by Injection.inject in init; as a lateinit, reading it before then throws.
   */
  @Inject lateinit var videoConfig: VideoConfigInterface

  /**
   * Livedata that holds the current trim range
   */
  val trimRange = MutableLiveData<TrimRange>()
  val sourceInfo = MutableLiveData<SourceInfo?>()
  val positionLiveData = MutableLiveData<Int>()
  val resultLiveData = MutableLiveData<ProcessVideoResult>()
  val progressLiveData = MutableLiveData<Float>()

  /**
   * The bitmap is held weakly, so an observer may find the reference cleared once nothing else
   * holds it.
   */
  val coverImageLiveData = MutableLiveData<WeakReference<Bitmap?>>()

  /**
   * Resolves to the same directory as coverDir, so compressed videos and covers share one
   * directory.
   */
  val compressedDir: String = VideoStorage.getVideoDirectory(application)

  /**
   * Directory for the cover png files
   */
  val coverDir: String = VideoStorage.getVideoDirectory(application)

  /**
   * Directory for the trimmed mp4 files
   */
  val trimDir: String = VideoStorage.getVideoFolder(application)

  /**
   * setVideoUri sets its data source, and saveTrimmedVideo and updateCoverImage read frames from
   * it.
   */
  val retriever = MediaMetadataRetriever()

  init {
    Injection.inject(application, this)
    positionLiveData.value = 0
  }

  override fun onCleared() {
    super.onCleared()
    retriever.release()

    // clear raw data
    val path = application.cacheDir.absolutePath + "/video/temp"
    val rawdir = File(path)
    // The temp cache is only cleared when this directory exists.
    if (rawdir.exists()) {
      VideoStorage.clearTempCache(application)
    }
  }

  data class TrimRange(val startMs: Int, val endMs: Int)
  data class ProcessVideoResult(
    val durationMs: Long,
    val videoPath: String,
    val coverPath: String
  )

  data class SourceInfo(
    val durationMs: Long,
    val uri: Uri
  )

  companion object {

    /**
     * A source longer than 15 minutes gets a centred 15-minute window. For 1,200,000 ms the start
     * is 600,000 − 450,000 = 150,000 and the end is 1,050,000; shorter videos get the full range.
     */
    fun computeTrimRange(durationMs: Long): TrimRange {
      return if (durationMs > 15 * 60 * 1000) {
        val start = (durationMs / 2 - 7.5 * 60 * 1000).toInt()
        val end = (durationMs / 2 + 7.5 * 60 * 1000).toInt()
        TrimRange(start, end)
      } else {
        TrimRange(0, durationMs.toInt())
      }
    }

    /**
     * Trims the input video and saves the result to the trim directory
     *
     * @param info source uri and duration of the video
     * @param range range to trim
     * @return The final trim result
     */
    fun trimVideo(
      model: TrimVideoViewModel,
      info: SourceInfo,
      range: TrimRange,
      progress: Progress
    ): TrimVideoUtils.TrimResult {

      var endMs = range.endMs
      var startMs = range.startMs

      val sourceUri = info.uri
      val videoDuration = info.durationMs

      // Correct invalid start and end value
      val duration = endMs - startMs
      // A range under one second is widened to one second. The end moves out if the video after it
      // is longer than the shortfall; otherwise the start moves back. For start 5000, end 5400 and
      // a 10,000 ms video, the shortfall is 600 and the end becomes 6000.
      if (duration < 1000) {
        val diff = 1000 - duration

        if (videoDuration - endMs > diff) {
          endMs += diff
        } else if (startMs > diff) {
          startMs -= diff
        }
      }

      // The URI string is used directly as a file path.
      val src = File(sourceUri.toString())
      val outPath = model.trimDir
      val up = ("MP4_" +
          SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4")
      // opPath is only logged; the file is written to outFile.
      val opPath = outPath + up
      val outFile = File(outPath, up)

      Timber.d("Generated file path $opPath")
      val dataSource = FileDataSourceViaHeapImpl(src.absolutePath)
      val movie = MovieCreator.build(dataSource)
      progress.setCurrentProgress(0.2f)

      val tracks = movie.tracks
      // The original tracks stay in tracks; the movie is emptied so that cropped copies can be
      // added.
      movie.setTracks(LinkedList<Track>())

      var startTime1 = startMs / 1000.0
      var endTime1 = endMs / 1000.0

      var timeCorrected = false

      // Only one track with sync samples may snap the times; a second such track throws. All
      // tracks are then cut at the snapped times.
      for (track in tracks) {
        if (track.getSyncSamples() != null && track.getSyncSamples()
                .isNotEmpty()) {
          if (timeCorrected) {
            throw RuntimeException(
                "The startTime has already been corrected by another track with SyncSample. Not Supported.")
          }
          startTime1 = TrimVideoUtils.findSyncTime(
              track, startTime1, false)
          endTime1 = TrimVideoUtils.findSyncTime(
              track, endTime1, true)
          timeCorrected = true
        }
      }
      // Progress reads 0.2 after parsing and 0.5 after snapping. The scan then runs in a 0.4
      // child, and each sample advances it by 1 over the total sample count.
      progress.setCurrentProgress(0.5f)
      progress.pushChild(0.4f)
      // reduce throws on an empty track list.
      tracks.map { it.sampleDurations.size }.reduce { acc, i -> acc + i }.let {
        val p = 1f / it
        for (track in tracks) {
          var currentSample: Long = 0
          var currentTime = 0.0
          var lastTime = -1.0
          var startSample1: Long = -1
          var endSample1: Long = -1
          for (sampleDuration in track.sampleDurations) {
            progress.pushChild(p)
            // Each index ends as the last sample starting at or before the time. With durations of
            // 1001 at timescale 30000, a start of 1.0 s gives sample 29, which starts at 0.9676 s.
            if (currentTime > lastTime && currentTime <= startTime1) {
              startSample1 = currentSample
            }
            if (currentTime > lastTime && currentTime <= endTime1) {
              endSample1 = currentSample
            }
            lastTime = currentTime
            // Sample durations are in timescale units, so dividing gives seconds.
            currentTime += sampleDuration.toDouble() / track.trackMetaData.timescale.toDouble()
            currentSample++
            progress.popChild()
          }
          movie.addTrack(AppendTrack(CroppedTrack(track, startSample1, endSample1)))
        }
        progress.popChild()

        // new file
        outFile.parentFile?.mkdirs()
        if (!outFile.exists()) {
          outFile.createNewFile()
        }
        // finishing the creation
        val mp4Builder = DefaultMp4Builder()
        val out = mp4Builder.build(movie)
        val fos = FileOutputStream(outFile)
        val fc = fos.channel
        // The finally block closes the channel, the stream and the data source even when writing
        // throws.
        try {
          out.writeContainer(fc)
        } finally {
          fc.close()
          fos.close()
          dataSource.close()
        }

        // The duration comes from the snapped times, so it can differ from the requested range.
        return TrimVideoUtils.TrimResult(outFile.toString(),
            ((endTime1 - startTime1) * 1000).toLong())
      }
    }
  }
}
