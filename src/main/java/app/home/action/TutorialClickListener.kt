/*
 * Handles clicks in the home tutorial by posting a NextStepEvent through Train. Case 0 advances
 * from the order of the step it was built with. Every other case posts step 4 with false and then
 * opens the link stored under tutorialAmazonLink.
 */
package app.home.action

import android.net.Uri
import android.view.View
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.trion.base.Train

class TutorialClickListener(
    val target: Any?,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                // target must be a StepParam for case 0 and a HomeActivity otherwise, or the cast
                // throws.
                val param = target as HomeTutorialViewModel.StepParam
                Train.getInstance().postEvent(HomeTutorialViewModel.NextStepEvent(param.step.order, true))
            }
            else -> {
                val activity = target as HomeActivity
                Train.getInstance().postEvent(HomeTutorialViewModel.NextStepEvent(4, false))
                // Fails fast when the tutorial prefs were never injected
                activity.tutorialPrefs
                val uri = Uri.parse(
                    TutorialPrefs.prefsSupplier.get().getString("tutorialAmazonLink", null)
                )
                activity.startActivity(LinkDispatcher.buildIntent(activity, uri, false, 0))
            }
        }
    }
}
