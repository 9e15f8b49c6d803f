/*
 * Wraps a Compose Switch in a classic View so XML layouts can host a notification toggle. The
 * checked value lives in Compose state, so setChecked recomposes the switch. A tap calls
 * checkedListener first, then finds the hosting Activity. Below Android 13 it calls
 * legacyCheckedListener, keeps the new value and opens notification settings. On 13 and later the
 * switch is not flipped here; it asks for the notification permission or opens settings.
 */
package com.weldetra.android.prime.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.AttributeSet
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.weldetra.android.nurture.R
import timber.log.Timber

class NotificationSwitchCompat(context: Context, attrs: AttributeSet?) :
    AbstractComposeView(context, attrs) {

  private val checkedState = mutableStateOf(false)
  private var checkedValue: Boolean
    get() = checkedState.value
    set(value) {
      checkedState.value = value
    }

  fun setChecked(checked: Boolean) {
    checkedValue = checked
  }

  var legacyCheckedListener: ((Boolean) -> Unit)? = null
  var checkedListener: ((Boolean) -> Unit)? = null

  @Composable
  override fun Content() {
    val c = LocalContext.current
    Switch(
        checked = checkedValue,
        onCheckedChange = { value ->
          checkedListener?.invoke(value)
          // unwrap to the hosting Activity
          var context = c
          while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
          }

          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            legacyCheckedListener?.invoke(value)
            checkedValue = value

            (context as Activity).openNotificationSettings()
            return@Switch
          }

          val activity = context as Activity
          Timber.d("show notification dialog or go settings")
          if (!activity.checkOrRequestNotificationPermission(7001, false)) {
            activity.openNotificationSettings()
          }
        },
        colors = SwitchDefaults.colors(checkedThumbColor = colorResource(R.color.switch_color)),
    )
  }

  companion object
}
