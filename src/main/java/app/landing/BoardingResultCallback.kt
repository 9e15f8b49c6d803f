/*
 * Runs the activity's pending onDone hook when a launched activity returns, then clears it so it
 * fires once.
 */
package app.landing

import androidx.activity.result.ActivityResultCallback
import com.weldetra.android.kaylee.ui.landing.BoardingActivity

internal class BoardingResultCallback(private val activity: BoardingActivity) : ActivityResultCallback<Unit> {
  override fun onActivityResult(result: Unit?) {
    activity.onDone?.invoke()
    activity.onDone = null
  }
}
