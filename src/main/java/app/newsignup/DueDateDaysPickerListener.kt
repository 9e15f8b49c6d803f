/*
 * Saves the cycle length chosen on a NumberPicker to OnboardingPref and echoes it in the dialog.
 * For example, a new value of 28 is stored as 28 and shown as "28 days" in the dialog's text
 * color.
 */
package app.newsignup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.widget.NumberPicker
import com.weldetra.android.databinding.NewEstimateDueDateDialogBinding
import com.weldetra.android.kaylee.ui.newsignup.NewEstimateDueDateDialog

class DueDateDaysPickerListener(
  val dialog: NewEstimateDueDateDialog,
  val binding: NewEstimateDueDateDialogBinding
) : NumberPicker.OnValueChangeListener {
  override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
    OnboardingPref.setLastCycleLength(newVal)
    val s = "$newVal days"
    val daysText = binding.daysText
    daysText.text = s
    daysText.setTextColor(dialog.textColor)
  }
}
