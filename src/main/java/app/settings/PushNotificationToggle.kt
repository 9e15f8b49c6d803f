/*
 * Stores the push-notification switch as 1 or 0, marks that preference as modified for sync, then
 * schedules a sync job after a 100 ms delay.
 */
package app.settings

import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.me.SettingsActivity

class PushNotificationToggle(private val activity: SettingsActivity) :
  Function1<Boolean, Unit> {

  override fun invoke(value: Boolean) {

    androidx.core.content.ContentHelpers.putIntAndApply(UserPref.preferences.get(), "receive_push_notification",
        if (value) 1 else 0)
    activity.syncManager.addModifiedUserData("receive_push_notification")
    SyncJob.enqueueDelayed(activity.applicationContext, 100L)
  }
}
