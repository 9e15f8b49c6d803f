/*
 * Switches between the two options of the estimate-due-date dialog. Mode 0 highlights the first
 * option and shows only the first panel; any other mode highlights the second option and shows the
 * second and third panels.
 */
package app.newsignup

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.databinding.NewEstimateDueDateDialogBinding
import com.weldetra.android.nurture.R

class EstimateDueDateToggleListener(val binding: NewEstimateDueDateDialogBinding, val mode: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        val color = ContextCompat.getColor(binding.root.context, R.color.extreme_light_purple)
        binding.firstOption.setBackgroundColor(color)
        // Opaque white clears the other option's highlight.
        binding.secondOption.setBackgroundColor(Color.WHITE)
        binding.firstPanel.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden panels' space, so the dialog layout does not
        // shift when toggling.
        binding.secondPanel.visibility = View.INVISIBLE
        binding.thirdPanel.visibility = View.INVISIBLE
      }
      else -> {
        val color = ContextCompat.getColor(binding.root.context, R.color.extreme_light_purple)
        binding.secondOption.setBackgroundColor(color)
        binding.firstOption.setBackgroundColor(Color.WHITE)
        binding.firstPanel.visibility = View.INVISIBLE
        binding.secondPanel.visibility = View.VISIBLE
        binding.thirdPanel.visibility = View.VISIBLE
      }
    }
  }
}
