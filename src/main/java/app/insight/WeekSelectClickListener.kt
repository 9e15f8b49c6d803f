/*
 * Steps the insight week picker one week back (case 0, the left button) or one week forward (any
 * other case, the right button). Each click vibrates for 100 ms and takes the selected week, or
 * the current week if none is selected, as its starting point. It then moves the picker and logs
 * the click.
 */
package app.insight

import android.view.View
import com.weldetra.android.kaylee.ui.insight.InsightV2Activity
import com.weldetra.log.Blaster

class WeekSelectClickListener(
    val activity: InsightV2Activity,
    val weekList: List<*>,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                activity.vibrator.vibrate(100L)
                val currentNum =
                    (activity.viewModel.selectedWeek.value ?: activity.viewModel.currentWeek()).toInt()
                val targetNum = currentNum - 1
                activity.weekSelectionTracked = true
                // The week picker lists weeks in reverse order
                activity.binding.weekPicker.setSelection(weekList.size - 1 - targetNum)
                // new_status is currentNum here, which equals targetNum + 1, the same form of
                // value that the right button logs.
                Blaster.logWithThreeParams(
                    "button_click_week_select",
                    "button_type",
                    "left",
                    "pregnancy_status",
                    activity.viewModel.currentWeek().toString(),
                    "new_status",
                    currentNum.toString()
                )
            }
            else -> {
                activity.vibrator.vibrate(100L)
                val currentNum =
                    (activity.viewModel.selectedWeek.value ?: activity.viewModel.currentWeek()).toInt()
                val targetNum = currentNum + 1
                activity.weekSelectionTracked = true
                // The same reversed mapping applies: with 40 weeks, current week 10 gives target
                // 11 and position 28.
                activity.binding.weekPicker.setSelection(weekList.size - 1 - targetNum)
                Blaster.logWithThreeParams(
                    "button_click_week_select",
                    "button_type",
                    "right",
                    "pregnancy_status",
                    activity.viewModel.currentWeek().toString(),
                    "new_status",
                    (targetNum + 1).toString()
                )
            }
        }
    }
}
