/*
 * Wraps the controller's checkLocation call as a Runnable; both modes make the same call.
 */
package app.ui.callbacks

import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController

class AdsActionRunnable(
    private val controller: AdsActionAnimationController, private val mode: Int
) : Runnable {
  override fun run() {
    when (mode) {
      0 -> {
        controller.checkLocation()
      }
      else -> {
        controller.checkLocation()
      }
    }
  }
}
