/*
 * Runs the action for a row of the born-info list. Position 0 opens a baby-count picker dialog
 * whose result comes back through BornInfoSelectorListener. Any other position edits the due date
 * through a DueDatePicker wired to DueDateSetListener. If the cached pregnancy is already marked
 * born, no picker opens and only a message is posted.
 */
package app.signup

import android.os.Bundle
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.healthprofile.baby.BabyCountListPickerFragment
import com.weldetra.android.kaylee.ui.picker.DueDatePicker
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate

class BornInfoActionRunnable(private val adapter: BornInfoActivity.BornInfoAdapter, private val position: Int) : Runnable {
    override fun run() {
        if(position == 0) {
            val fragment = BabyCountListPickerFragment()
            val args = Bundle()
            args.putString("BabayCountListPickerFragment.key", "BornInfo_BabyCount")
            fragment.arguments = args
            // The adapter's activity must be a BornInfoActivity, or this cast throws.
            val activity = adapter.activity as BornInfoActivity
            fragment.show(activity.supportFragmentManager, "countBaby")
            fragment.setListener = BornInfoSelectorListener(adapter, activity)
        } else{
            val activity = adapter.activity as BornInfoActivity
            // The due date can no longer be changed once the baby is born
            if (Pregnancy.Status.get(activity.pregnancyCache.status) == Pregnancy.Status.BORN) {
                activity.postOnUiThreadIntPair(R.string.setting_cannot_change_due_date, 0)
            } else {
                val duePicker = DueDatePicker()
                // The picker starts on the cached due date, converted from Unix seconds to a
                // SimpleDate and then to its string form.
                duePicker.initialDate = SimpleDate.fromUnixSeconds(activity.pregnancyCache.dueDateTimestamp).toString()
                duePicker.userDateListener = DueDateSetListener(adapter, activity)
                duePicker.show(activity.supportFragmentManager, "DueDatePicker")
            }
        }
    }
}
