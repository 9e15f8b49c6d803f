/*
 * Shows a static legend screen for the symptom chart. It uses the moods layout when the boolean
 * extra set by createIntent is true and the symptom layout otherwise, and it closes through the
 * home button, shown as a close icon.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity

class SymptomChartLegendActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(
      if (intent.getBooleanExtra(EXTRA_IS_MOODS, false)) {
        R.layout.activity_moods_chart_legend
      } else R.layout.activity_symptom_chart_legend
    )
    setActionBarTitle(R.string.legend)
    enableHomeAsUp()
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    // Returns true for every menu item, so none reaches the base class.
    return true
  }

  companion object {
    const val EXTRA_IS_MOODS = "KEY_IS_MOODS"

    @JvmStatic
    fun createIntent(context: Context, isMoods: Boolean): Intent =
      Intent(context, SymptomChartLegendActivity::class.java).putExtra(EXTRA_IS_MOODS, isMoods)
  }
}
