/*
 * Clears one baby's NICU days when a dialog button is pressed, doing nothing if no earlier value
 * was recorded.
 */
package app.healthprofile.duedate

import android.content.DialogInterface

import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity

class NicuDaysClearListener(val previousDays: Int?, val key: String, val profile: HealthProfile, val index: Int, val activity: DueDateBabyProfileActivity) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    // previousDays is fixed when the listener is built, so this checks that value, not the
    // profile's current one.
    if (previousDays == null) return
    HealthProfileLogging.logNumberItemUpdated(-1, key)
    profile.babiesInfo[index].stayedInNICUDays = null
    profile.saveWithTimeModifiedSet(activity.app)
    activity.markDirty()
  }
}
