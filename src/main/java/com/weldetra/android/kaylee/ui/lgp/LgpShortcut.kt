/*
 * Mirrors each observed pair of active flag and nav icon onto backupView's visibility; the
 * lifecycle callbacks other than onCreate only forward to the defaults.
 */
package com.weldetra.android.kaylee.ui.lgp

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.api.app.AppApi
import com.weldetra.android.kaylee.model.HomeNavIcon
import com.weldetra.android.trion.di.Injection
import timber.log.Timber

class LgpShortcut : DefaultLifecycleObserver, Observer<Pair<Boolean, HomeNavIcon>> {

  lateinit var appApi: AppApi
  /**
   * backupView must be assigned before the first onChanged call, or reading it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var backupView: View

  override fun onChanged(pair: Pair<Boolean, HomeNavIcon>) {
    val (lgpActive, icon) = pair
    Timber.d("onChange $lgpActive $icon")
    // The view shows only when both conditions hold: (true, icon with _isShowLgpIcon 1) is
    // visible, while (true, 0) or (false, any icon) hides it.
    if (lgpActive && icon._isShowLgpIcon > 0) {
      backupView.isVisible = true
    } else {
      backupView.isVisible = false
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    // No injector is available here, so creation always fails.
    Injection
    throw NullPointerException()
  }

  override fun onStart(owner: LifecycleOwner) = super.onStart(owner)

  override fun onResume(owner: LifecycleOwner) = super.onResume(owner)

  override fun onPause(owner: LifecycleOwner) = super.onPause(owner)

  override fun onStop(owner: LifecycleOwner) = super.onStop(owner)

  override fun onDestroy(owner: LifecycleOwner) = super.onDestroy(owner)

}
