/*
 * Handles clicks in the insight screen. Kind 0 logs an analytics event and opens the premium
 * screen with the source labels "insights" and "genius insights". Any other kind closes the
 * fragment.
 */
package app.genius

import android.view.View
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.genius.InsightFragment
import com.weldetra.log.Blaster

class InsightClickListener(private val fragment: InsightFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {  // get premium
                Blaster.logEvent("button_click_genius_insights_get_premium", null)
                // requireContext throws if the fragment is not attached.
                val context = fragment.requireContext()
                PremiumManager.navigateToPremium(context, "insights", "genius insights")
            }
            else -> fragment.dismissAllowingStateLoss()  // dismiss insight fragment
        }
    }
}
