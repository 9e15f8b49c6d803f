/*
 * Shows a long toast recommending a password change when the need_update_password preference is
 * set and the base check passes. It then clears that preference so the toast appears only once.
 */
package com.weldetra.android.kaylee.popup

import android.widget.Toast
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import timber.log.Timber

class WeakPasswordPopup : Popup {
  override val name: String = "weak_password_popup"
  override val priority: Int = 10
  override fun shouldShow(): Boolean {
    return true
  }

  override suspend fun canPopup(context: PopupContext): Boolean {
    var result = false
    val appPrefs = AppPrefs(context.context)
    Timber.d("weak_password_popup: need update password ${appPrefs.getBoolean2("need_update_password", false)}")
    // Because && short-circuits, the preference only counts once the base check has passed; it
    // defaults to false when unset.
    if (super.canPopup(context) && appPrefs.getBoolean2("need_update_password", false)) {
      result = true
    }
    return result

  }

  override fun show(popupContext: PopupContext) {
    recordLastPop(popupContext)
    val context = popupContext.context
    // The flag is cleared only inside this branch, so with any other context it stays set and
    // canPopup keeps returning true.
    if (context is BaseActivity) {
      context.postOnUiThreadIntPair(R.string.recommend_update_password, Toast.LENGTH_LONG)
      AppPrefs(context).putBoolean("need_update_password", false)
    }
  }
}
