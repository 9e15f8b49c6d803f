/*
 * Creates a Surface backed by a SurfaceTexture that is bound to the video renderer's texture, and
 * signals when a frame arrives. The constructor adds the video renderer first and, when a bitmap
 * is given, a watermark renderer second. It initializes them in that order, so a GL context must
 * be current on the constructing thread. It then registers itself as the frame listener.
 * onFrameAvailable raises frameAvailable under lock and wakes any thread waiting on that lock.
 */
package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.render.BaseRenderer
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.render.VideoRenderer
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.render.WatermarkRenderer
import timber.log.Timber

internal class OutputSurface(watermark: Bitmap?, videoInfo: VideoInfo) : SurfaceTexture.OnFrameAvailableListener {
  /**
   * java.lang.Object supplies the wait/notifyAll monitor that Kotlin's Any does not expose.
   */
  private val lock = java.lang.Object()
  val surface: Surface
  var frameAvailable = false
  private val surfaceTexture: SurfaceTexture
  private val renderers = ArrayList<BaseRenderer>()

  init {
    val videoRenderer = VideoRenderer()
    renderers.add(videoRenderer)

    watermark?.let { WatermarkRenderer(it, videoInfo) }?.run {
      renderers.add(this)
    }

    for (renderer in renderers) {
      renderer.initialize()
    }

    Timber.d("textureID=%s", videoRenderer.textureId)
    surfaceTexture = SurfaceTexture(videoRenderer.textureId)
    surfaceTexture.setOnFrameAvailableListener(this)

    surface = Surface(surfaceTexture)
  }

  override fun onFrameAvailable(st: SurfaceTexture) {
    Timber.d("new frame available")
    synchronized(lock) {
      // frameAvailable must be false again before the next frame arrives, otherwise this callback
      // throws.
      if (frameAvailable) {
        throw RuntimeException("mFrameAvailable already set, frame could be dropped")
      }
      frameAvailable = true
      lock.notifyAll()
    }
  }
}
