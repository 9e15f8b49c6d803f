/*
 * Opens SymptomChartActivity for one of two dashboard chart items, logging the click through
 * Blaster first. chartType 0 opens the symptom chart and every other value opens the mood chart.
 * Both branches pass the fragment's current date under KEY_DATE.
 */
package app.dashboard.listeners

import android.content.Intent
import android.view.View
import com.weldetra.android.kaylee.ui.dashboard.DashboardFragment
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity
import com.weldetra.log.Blaster

class ChartItemClickListener(private val fragment: DashboardFragment, private val chartType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (chartType) {
            0 -> {
                Blaster.logEvent("button_click_home_dashboard_chart_item", "chart_type", "symptom")
                val activity = fragment.activity
                val date = fragment.date
                val intent = Intent(activity, SymptomChartActivity::class.java)
                // The symptom chart is KEY_TYPE 2 and the mood chart below is KEY_TYPE 1, so
                // chartType is not passed through unchanged.
                intent.putExtra("KEY_TYPE", 2)
                intent.putExtra("KEY_DATE", date)
                fragment.startActivity(intent)
            }
            else -> {
                Blaster.logEvent("button_click_home_dashboard_chart_item", "chart_type", "mood")
                val activity = fragment.activity
                val date = fragment.date
                val intent = Intent(activity, SymptomChartActivity::class.java)
                intent.putExtra("KEY_TYPE", 1)
                intent.putExtra("KEY_DATE", date)
                fragment.startActivity(intent)
            }
        }
    }
}
