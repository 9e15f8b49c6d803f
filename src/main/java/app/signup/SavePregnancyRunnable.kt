/*
 * Finishes the born-info flow once the pregnancy is saved. It sets RESULT_OK and queues a pending
 * task for HomeActivity. It then either finishes the activity at once or, when
 * HealthProfile.hasPreemie reports a premature baby, shows a warning and finishes only after the
 * user confirms it.
 */
package app.signup

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.kaylee.event.HomeCheckPendingTasks
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate

class SavePregnancyRunnable(private val activity: BornInfoActivity, private val healthProfile: HealthProfile) : Runnable {
    override fun run() {
        // The result is set before either exit path, so the caller sees RESULT_OK whether or not
        // the warning appears.
        activity.setResult(Activity.RESULT_OK)
        // Runs later on HomeActivity: it selects the Home tab and asks Home to recheck pending
        // tasks.
        NurtureApplication.eventQueue.add(object : HomeActivity.PendingTask() {
            override fun run(activity: HomeActivity) {
                activity.selectTab(HomeActivity.BottomTab.HOME)
                Train.getInstance().postEvent(HomeCheckPendingTasks())
            }
        })
        // Warn when the due date marks any of the babies as premature
        if (HealthProfile.hasPreemie(SimpleDate.fromUnixSeconds(activity.pregnancyCache.dueDateTimestamp), healthProfile.babiesInfo)) {
            // The dialog cannot be cancelled, so OK is the only way out, and index 1 makes that
            // button finish the activity rather than save.
            AlertDialog.Builder(activity)
                    .setMessage(R.string.preemies_warning_content).setTitle(R.string.preemies_warning_title)
                    .setPositiveButton(R.string.normal_ok, BornInfoDialogClickListener(activity, 1))
                    .setCancelable(false)
                    .create()
                    .show()
        } else {
            activity.finish()
        }
    }

}
