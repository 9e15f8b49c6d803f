/*
 * Handles clicks on forecast views, with kind choosing the action. Kind 0 undoes the activity's
 * reveal. Kind 1 opens the premium screen with "forecast" as both tags. Any other kind starts
 * BornInfoActivity from the fragment.
 */
package forecast.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity
import com.weldetra.android.kaylee.ui.forecast.ForecastV2Fragment
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity

class ForecastClickListener(
  @JvmField val target: Any,
  @JvmField val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val activity = target as ForecastActivity
        activity.unRevealActivity()
      }
      1 -> {
        val activity = target as ForecastActivity
        val key = "forecast"
        PremiumManager.navigateToPremium(activity, key, key)
      }
      else -> {
        val fragment: Fragment = target as ForecastV2Fragment
        // requireContext throws if the fragment is no longer attached when the click arrives.
        fragment.startActivity(BornInfoActivity.createIntent(fragment.requireContext(), "forecast"))
      }
    }
  }
}
