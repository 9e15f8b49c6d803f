package androidx.core.content.res

import android.app.DatePickerDialog
import com.weldetra.android.kaylee.ui.picker.SimpleDatePicker
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate

/**
 * Cell action holding an [owner] and an [index]; [kind] picks the branch. Kind 4 opens the
 * birthday picker for baby [index] of the born-info list. Other kinds do nothing.
 */
class IndexedCellAction(@JvmField val owner: Any?, @JvmField val index: Int, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                val adapter = owner as BornInfoActivity.BornInfoAdapter
                val activity = adapter.activity as BornInfoActivity
                // Same picker and limits as the baby birthday row of the health profile.
                val picker = SimpleDatePicker.newInstance(SimpleDate.now(), activity.userManager.getLastPeriodDate(),
                    R.string.born_baby_birthday_title, SimpleDate.now().toString())
                picker.userDateListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    // DatePicker months are zero-based.
                    activity.postPartumOnBoarding.babiesInfo[index].birthTimestamp =
                        SimpleDate(year, month + 1, dayOfMonth).calendarEpochSeconds()
                    // refresh() also enables Save once every baby has a birthday.
                    adapter.refresh()
                }
                picker.show(activity.supportFragmentManager, "SimpleDatePicker")
            }
        }
    }
}
