/*
 * Counts app use at most once per calendar day by raising a stored usage counter and recording
 * today's date only when the stored last-open date differs from today.
 */
package app.home.action

import com.weldetra.android.kaylee.prefs.RatingPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.trion.data.SimpleDate

class RatingPrefRunnable(private val activity: HomeActivity) : Runnable {
  override fun run() {
    val today = SimpleDate.now().toString()
    // Throws while ratingPref has not been initialized yet
    activity.ratingPref
    if (today != RatingPref.preferences.get().getString("lastOpenDateV120", null)) {
      // Example: a stored date of yesterday and a count of 4 give 5. On a first run the missing
      // values read as null and 0, so the count becomes 1.
      val i = RatingPref.preferences.get().getInt("appUsageTimesV120", 0) + 1
      androidx.core.content.ContentHelpers.putIntAndApply(RatingPref.preferences.get(), "appUsageTimesV120", i)
      androidx.core.content.ContentHelpers.putStringAndApply(RatingPref.preferences.get(), "lastOpenDateV120", SimpleDate.now().toString())
    }
  }

}
