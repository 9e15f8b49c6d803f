/*
 * Runs one of six deferred calls, chosen by mode, casting three untyped arguments to the types
 * that mode needs. Modes 0 to 4 forward to a credential save or to an ExoPlayer audio, DRM,
 * media-source or video listener. Any other mode treats the arguments as a task factory, an
 * executor and a completion source. Callers must pair each mode with matching argument types,
 * because a mismatch only appears as a ClassCastException when run() executes.
 */
package app.home.action

import com.weldetra.android.kaylee.GoogleAuthManager
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.crash.report.TaskCompletionHandler
import java.util.concurrent.Callable
import java.util.concurrent.Executor

class DispatchRunnable(private val manager: Any, private val second: Any, private val mode: Int, private val third: Any) : Runnable {

  override fun run() {
    // The argument roles shift by mode: in modes 2 and 3 second is the listener, while in modes 1
    // and 4 the listener comes from the dispatcher itself.
    when (mode) {
      0 -> (manager as GoogleAuthManager).saveCredential(second as HomeActivity, third as Credential)
      1 -> {
        val dispatcher = manager as AudioRendererEventListener.EventDispatcher
        val format = second as Format
        val evaluation = third as DecoderReuseEvaluation
        val listener = dispatcher.listener
        listener.f()
        listener.onAudioInputFormatChanged(format, evaluation)
      }
      2 -> {
        val dispatcher = manager as DrmSessionEventListener.EventDispatcher
        val listener = second as DrmSessionEventListener
        val exception = third as Exception
        // The window index and media period id come from the dispatcher, so the event carries the
        // position of the dispatcher that posted it.
        listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception)
      }
      3 -> {
        val dispatcher = manager as MediaSourceEventListener.EventDispatcher
        val listener = second as MediaSourceEventListener
        val data = third as MediaLoadData
        listener.n(dispatcher.windowIndex, dispatcher.mediaPeriodId, data)
      }
      4 -> {
        val dispatcher = manager as VideoRendererEventListener.EventDispatcher
        val format = second as Format
        val evaluation = third as DecoderReuseEvaluation
        val listener = dispatcher.listener
        listener.h()
        listener.onVideoInputFormatChanged(format, evaluation)
      }
      else -> {
        val task = manager as Callable<Task<String>>
        val executor = second as Executor
        val source = third as TaskCompletionSource<String>
        try {
          // continueWith runs the TaskCompletionHandler on executor once the returned task
          // finishes. If call() throws, no task exists, so the catch fails source directly.
          // Throwables that are not Exceptions are not caught.
          task.call().continueWith(executor, TaskCompletionHandler(1, source))
        } catch (throwable: Exception) {
          source.setException(throwable)
        }
      }
    }
  }
}
