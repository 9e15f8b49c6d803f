/*
 * Saves a trimmed and compressed video and posts a ProcessVideoResult. It first grabs a frame at
 * the current playback position and writes it as a PNG to coverDir. It then cuts the file through
 * trimVideo and re-encodes the cut with VideoResampler, capping the longer side at 1280 px and
 * applying the configured watermark. Finally it muxes the audio back. Progress reaches 0.1 after
 * the cover, then runs in a 0.3 child for trimming and a 0.6 child for compressing.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler.AudioMux
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler.SamplerClip
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler.VideoInfo
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler.VideoResampler
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.util.Progress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.max

internal suspend fun TrimVideoViewModel.saveTrimmedVideo(
  range: TrimVideoViewModel.TrimRange,
  progress: Progress,
  model: TrimVideoViewModel,
  currentVideoPosition: Long,
  info: TrimVideoViewModel.SourceInfo
) {
  // Overwritten in both trim branches below.
  var duration: Long = (range.endMs - range.startMs).toLong()
  val coverPath = withContext(Dispatchers.IO) {
    val videoPath: String = info.uri.toString()
    var coverPath = ""

    // This is a separate retriever, released right after the grab; the position is converted from
    // ms to µs.
    val mmr = MediaMetadataRetriever()
    mmr.setDataSource(videoPath)

    val bitmap = mmr.getFrameAtTime(currentVideoPosition * 1000,
        MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    mmr.release()

    // If no frame comes back or the write fails, coverPath stays empty.
    if (bitmap != null) {
      val outDir = File(coverDir)
      if (!outDir.exists()) {
        outDir.mkdirs()
      }

      val filename = "IMG_${UUID.randomUUID()}.png"
      val output = File(coverDir, filename)
      Timber.i("output file path: $output")
      try {
        val out = FileOutputStream(output)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.close()
        coverPath = output.absolutePath
      } catch (e: FileNotFoundException) {
        e.printStackTrace()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
    coverPath
  }
  progress.setCurrentProgress(0.1f)
  val videoPath = withContext(Dispatchers.IO) {
    // 开始时间为0且结束时间不小于视频时长时，按整个视频裁剪
    val trimResult = if (range.startMs > 0 ||
        range.endMs < info.durationMs) {
      progress.pushChild(0.3f)
      val t = TrimVideoViewModel.trimVideo(
          model, info, range, progress)
      progress.popChild()
      duration = t.durationMs
      t
    } else {
      duration = info.durationMs
      progress.pushChild(0.3f)
      val t = TrimVideoViewModel.trimVideo(
          model,
          info,
          TrimVideoViewModel.TrimRange(0, duration.toInt()),
          progress)
      progress.popChild()
      t
    }
    progress.pushChild(0.6f)
    val videoToCompressPath = trimResult.videoPath
    var resamplerOutputFilePath =
      compressedDir + "/" + "MP4_compressed_" + SimpleDateFormat(
          "yyyyMMdd_HHmmss", Locale.US).format(
          Date()) + ".mp4"

    // The shared retriever still points at the source set by setVideoUri, so size and rotation
    // come from the original video. A rotation that is missing or not all digits becomes 0.
    val mmr = retriever
    var bitmap: Bitmap? = null
    try {
      // 用1us取到的bitmap为获取到的第一帧
      bitmap = mmr.getFrameAtTime(1)
      // 从mmr中获取旋转方向，0表示不需要旋转，90度竖屏，270度镜像竖屏
      val ro = mmr.extractMetadata(
          MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
      val rotation = if (!TextUtils.isEmpty(ro)
          && TextUtils.isDigitsOnly(ro)
      ) Integer.parseInt(ro) else 0
      // 获得宽高
      var targetWidth = bitmap?.width ?: 0
      var targetHeight = bitmap?.height ?: 0
      val target = 1280
      // The cap is 1280. A 1920x1080 frame scales by 1280/1920 to 1280x720, and a 1080x1920 frame
      // scales to 720x1280.
      val max = max(target, 720).toFloat()
      val w = targetWidth.toFloat()
      val h = targetHeight.toFloat()
      if (w > max || h > max) {
        val ratio = if (w > h) (max / w) else (max / h)
        targetWidth = (w * ratio).toInt()
        targetHeight = (h * ratio).toInt()
      }
      val builder = VideoResampler.Builder()
      val clips = builder.clips
      clips.add(SamplerClip(Uri.parse(videoToCompressPath)))
      builder.outputUri = Uri.parse(resamplerOutputFilePath)
      // The sizes are only logged, not rounded to multiples of 16.
      if (targetWidth % 16 != 0 || targetHeight % 16 != 0) {
        Timber.w("WARNING: width or height not multiple of 16")
      }
      builder.width = targetWidth
      builder.height = targetHeight
      val outputUri = checkNotNull(builder.outputUri)
      // Bit rate, frame rate and I-frame interval come from the builder.
      VideoResampler(outputUri, clips, builder.width, builder.height,
          builder.bitRate, builder.frameRate, builder.iFrameInterval)
          .resample(
              progress = progress,
              sourceInfo = VideoInfo(
                  width = targetWidth,
                  height = targetHeight,
                  rotation = rotation
              ),
              transformer = videoConfig.getWatermark()
          )
      // A null mux result raises IllegalStateException, which the catch below handles.
      resamplerOutputFilePath = checkNotNull(
          AudioMux.muxAudio(trimResult.videoPath, resamplerOutputFilePath))
    } catch (ex: Throwable) {
      //压缩失败时使用裁剪后的视频
      ex.printStackTrace()
      // Any Throwable from the frame grab, resampling or muxing falls back to the trimmed,
      // uncompressed file.
      resamplerOutputFilePath = videoToCompressPath
    }
    val videoPath = Uri.fromFile(
        File(resamplerOutputFilePath)).toString()
    progress.popChild()
    videoPath
  }
  progress.popChild()
  // postValue lets this run off the main thread.
  resultLiveData.postValue(
      TrimVideoViewModel.ProcessVideoResult(
          duration, videoPath, coverPath))
}
