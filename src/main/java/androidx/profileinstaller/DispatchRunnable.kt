/*
 * Runs one of five actions chosen by kind. Kind 0 hands code and payload to DeviceProfileWriter.
 * Kinds 1 and 2 show a toast with payload as the text and code as the duration. Kind 3 reports an
 * acquired DRM session for the dispatcher's window and media period. Any other kind goes to
 * ListenerSet. Each branch casts target and payload to the types it needs, so a kind that doesn't
 * match them fails with a ClassCastException at run time.
 */
package androidx.profileinstaller

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.weldetra.android.trion.base.BaseActivity
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runnable whose action is chosen by [kind]; [target], [code] and [payload] are the arguments
 * of that action.
 */
class DispatchRunnable(
  @JvmField val target: Any?,
  @JvmField val code: Int,
  @JvmField val payload: Any?,
  @JvmField val kind: Int
) : Runnable {

  /**
   * Takes payload before code; both orders fill the same fields.
   */
  constructor(target: Any?, payload: Any?, code: Int, kind: Int) : this(target, code, payload, kind)

  override fun run() {
    when (kind) {
      0 -> DeviceProfileWriter.a(target as DeviceProfileWriter, code, payload)
      1 -> {
        val context: Context = target as BaseActivity
        val text = payload as String?
        val applicationContext = context.applicationContext
        // Kind 1 toasts on the application context, not the activity, and shows nothing when that
        // context is null.
        if (applicationContext != null) {
          Toast.makeText(applicationContext, text, code).show()
        }
      }
      2 -> {
        val activity = target as Activity
        val text = payload as String?
        Toast.makeText(activity, text, code).show()
      }
      3 -> {
        val dispatcher = target as DrmSessionEventListener.EventDispatcher
        val listener = payload as DrmSessionEventListener
        val windowIndex = dispatcher.windowIndex
        listener.g()
        listener.onDrmSessionAcquired(windowIndex, dispatcher.mediaPeriodId, code)
      }
      else -> ListenerSet.a(target as CopyOnWriteArraySet<*>, code, payload as ListenerSet.Event<*>)
    }
  }
}
