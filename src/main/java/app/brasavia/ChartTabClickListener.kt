/*
 * Handles clicks on two chart tab buttons chosen by kind: each path logs a tab click with its
 * button type, marks the clicked view selected, clears one other button and animates the chart
 * between logged-only and all data.
 */
package app.brasavia

import android.view.View
import com.weldetra.android.databinding.ActivityBrasaViaBinding
import com.weldetra.log.Blaster

class ChartTabClickListener(val binding: ActivityBrasaViaBinding, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Blaster.logWithParam("button_click_preg_chart_tab", "button_type", "logged")
                view.isSelected = true
                binding.secondButton.isSelected = false
                binding.chartView.setLoggedOnlyWithAnim(true)
            }
            else -> {
                Blaster.logWithParam("button_click_preg_chart_tab", "button_type", "all")
                view.isSelected = true
                binding.thirdButton.isSelected = false
                binding.chartView.setLoggedOnlyWithAnim(false)
            }
        }
    }
}
