package com.weldetra.android.kaylee.popup

import androidx.annotation.CallSuper
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Capable of calling a pop if [shouldShow] and time conditions meet
 * Also contains [priority] for priority and [name] for popup type
 *
 */
interface PopupConfig {
  /**
   * Priority works when multiple pops can be called at a time.
   */
  val priority: Int

  /**
   * Name of the popup, used in logs.
   */
  val name: String

  /**
   * @return true if the pop should be shown; the last pop is only recorded when true
   */
  fun shouldShow(): Boolean

  /**
   * Return true if the app has been opened more times than at the last pop.
   *
   * @return true if can pop
   */
  @CallSuper
  suspend fun canPopup(popupContext: PopupContext): Boolean {
    return runBlocking {
      popupContext.popStore.run {
        // Strictly greater: with 5 opens and last pop at 4 this is true, and after recording both
        // are 5, so false.
        appOpenTimes > lastPopAppOpenTimes
      }.also {
        Timber.d("$name: check can popup, app open: ${popupContext.popStore.appOpenTimes}, last pop: ${popupContext.popStore.lastPopAppOpenTimes}, can pop up: $it")
      }
    }
  }
}
