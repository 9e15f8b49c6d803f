/*
 * Observes LiveData on KickCounterActivity: type 0 sets the recording indicator's visibility and
 * type 1 sets the kick count text and the undo button. Any other type treats source as a function
 * and passes the value to it.
 */
package app.notify

import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity

class ActivityObserver(private val source: Any, private val type: Int) : Observer<Any?> {
  override fun onChanged(t: Any?) {
    when (type) {
      0 -> {
        source as KickCounterActivity
        val show = t as Boolean
        source.binding.recordView.recordingIndicator.visibility = if (show) View.VISIBLE else View.INVISIBLE
      }
      1 -> {
        source as KickCounterActivity
        source.binding.recordView.kickCountText.text = (t as Int?).toString()
        // A count of zero hides the undo button. A null count shows "null" and leaves the button
        // visible.
        source.binding.recordView.undoKickButton.visibility = if (t == 0) View.GONE else View.VISIBLE
      }
      else -> {
        source as (Any?) -> Unit
        source.invoke(t)
      }
    }
  }
}
