/*
 * Observes forecast LiveData for the activity. With kind 0 a Boolean shows or hides the premium
 * button. With any other kind a card list replaces the adapter's cards and every row is redrawn.
 */
package forecast.ui.callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity

class ForecastObserver(
  @JvmField val activity: ForecastActivity,
  @JvmField val kind: Int
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        val binding = activity.binding
        val shouldShow = value as Boolean
        // When the button is shown, any saved user plans are also passed to it.
        binding.premiumButton.visibility = if (shouldShow) View.VISIBLE.also {
          UserPlanPrefs(activity).userPlans?.run {
            activity.binding.premiumButton.userPlans = this
          }
        } else View.GONE
      }
      else -> {
        val adapter = activity.adapter
        adapter.cards = value as List<Nothing>
        adapter.notifyDataSetChanged()
      }
    }
  }
}
