/*
 * Activity helpers for the notification permission: checking or requesting POST_NOTIFICATIONS, and
 * opening the app's notification settings or its details page, directly or from an AlertDialog.
 * The check returns true only when it has just issued a permission request, so a caller such as
 * the notification switch opens notification settings when it returns false.
 */
package com.weldetra.android.prime.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.weldetra.android.nurture.R
import timber.log.Timber

fun Activity.checkOrRequestNotificationPermission(requestCode: Int, wouldShowRequest: Boolean): Boolean {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)

    // Requests only when not granted and either the caller forces it or a rationale should be
    // shown; for example, denied with wouldShowRequest false and no rationale returns false.
    if (granted != PackageManager.PERMISSION_GRANTED &&
      (wouldShowRequest ||
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS))
    ) {
      Timber.d("notification check, show dialog")
      ActivityCompat.requestPermissions(
        this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode
      )
      return true
    } else {
      Timber.d(
        "notification check, no show dialog, " +
          "granted: ${granted == PackageManager.PERMISSION_GRANTED}, " +
          "should show: ${ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)}"
      )
    }

    return false
  } else {
    // Below Android 13 there is no runtime notification permission, so nothing is requested.
    Timber.d("notification check, version < 33")
    false
  }
}

/**
 * The dialog's only button opens notification settings; there is no negative button.
 */
fun showPermissionDialog(activity: Activity) {
  with(
    AlertDialog.Builder(activity)
      .setTitle(activity.getString(R.string.message_need_permission))
      .setMessage(activity.getString(R.string.message_permission))
      .setPositiveButton(
        activity.getString(R.string.title_go_to_setting)
      ) { _, _ -> activity.openNotificationSettings() }
  ) {
    show()
  }
}

fun Activity.openNotificationSettings() {
  val intent = Intent()
  intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  // package extras understood by the notification settings screen on different Android versions
  intent.putExtra("app_package", this.packageName)
  intent.putExtra("app_uid", this.applicationInfo.uid)

  // Settings.EXTRA_APP_PACKAGE, the extra read on Android 8 and later.
  intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)

  // The result comes back to onActivityResult with request code 7000.
  startActivityForResult(intent, 7000)
}

/**
 * A permission was refused for good (no rationale to show): offers the app's settings page, where
 * the user can grant it. Dismissing does nothing.
 */
fun handlePermissionDenied(activity: Activity) {
  AlertDialog.Builder(activity)
    .setTitle(activity.getString(R.string.message_need_permission))
    .setPositiveButton(activity.getString(R.string.title_go_to_setting)) { _, _ ->
      activity.startActivity(
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          android.net.Uri.fromParts("package", activity.packageName, null))
      )
    }
    .show()
}
