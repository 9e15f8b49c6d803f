/*
 * Stores a float picked for one baby's birth height or birth weight, chosen by kind, in the shared
 * health profile. Both branches follow the same steps: skip if unchanged, log, write, save, then
 * mark the activity dirty.
 */
package app.healthprofile.duedate

import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener

// `kind` 0 stores the birth height, any other kind the birth weight.
class HeightWeightInputListener(val activity: DueDateBabyProfileActivity,
                                val index: Int,
                                val key: String,
                                val kind: Int) : FloatPickerInputResultListener {
  override fun onFloatResult(result: Float) {
    when (kind) {
      0 -> {
        val profile = HealthProfile.getInstance(activity.app)
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, so a
        // repeated NaN pick is skipped while a switch between 0.0 and -0.0 is saved.
        if (java.lang.Float.compare(profile.babiesInfo[index].birthHeight, result) == 0) return
        HealthProfileLogging.logTextItemUpdated(key, result.toString())
        profile.babiesInfo[index].birthHeight = result
        profile.saveWithTimeModifiedSet(activity.app)
        activity.markDirty()
      }

      else -> {
        val profile = HealthProfile.getInstance(activity.app)
        if (java.lang.Float.compare(profile.babiesInfo[index].birthWeight, result) == 0) return
        HealthProfileLogging.logTextItemUpdated(key, result.toString())
        profile.babiesInfo[index].birthWeight = result
        profile.saveWithTimeModifiedSet(activity.app)
        activity.markDirty()
      }
    }
  }
}
