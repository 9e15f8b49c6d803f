package com.weldetra.android.kaylee.popup

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.kaylee.model.UserPref
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Capable of calling a pop if its [shouldShow] and time conditions meet
 * Also implements [PopupConfig] to provide priority and popup type
 *
 */
interface Popup : PopupConfig {

  /**
   * Show a pop if needed
   * Normally subclass will call [showDialogFragment] or others
   * Should call [recordLastPop] at last step if actually popped up.
   *
   */
  @CallSuper
  fun show(popupContext: PopupContext)

  fun isInstalledWithinWeek(context: PopupContext): Boolean {
    val now = System.currentTimeMillis() / 1000L
    UserPref(context.context)
    // now is in seconds, so the limit is 7 days in seconds: 604800.
    return now - UserPref.getTimeCreated() < 7 * 24 * 60 * 60
  }

  @CallSuper
  fun recordLastPop(popupContext: PopupContext) {
    if (shouldShow()) {
      runBlocking {
        popupContext.popStore.apply {
          // Makes lastPopAppOpenTimes equal appOpenTimes, so canPopup stays false until the next
          // app open raises the count.
          lastPopAppOpenTimes = appOpenTimes
        }
      }
    }
  }

  fun showDialogFragment(
    context: PopupContext,
    tag: String,
    className: String
  ) {
    val activity = context.context
    // Any other Context type shows nothing.
    if (activity is FragmentActivity) {
      val fm = activity.supportFragmentManager
      var fragment = fm.findFragmentByTag(tag)

      // A fragment already under this tag is left alone, so a popup is never added twice.
      if (fragment == null) {
        val factory = fm.fragmentFactory
        fragment =
          factory.instantiate(activity.classLoader, className) as DialogFragment
        if (activity.isFinishing) return
        // Allowing state loss means no throw after onSaveInstanceState; other
        // IllegalStateExceptions are only logged.
        try {
          fm.beginTransaction()
            .add(fragment, tag)
            .commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
          Timber.e(e)
        }
      }
    }
  }


}
