package com.weldetra.android.kaylee.ui.brasavia

import android.os.Bundle
import android.view.MenuItem
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity

/**
 * The pregnancy chart's legend (opened from BrasaViaActivity's menu with "extra_page_source"):
 * a static page explaining the chart's icons and marks.
 */
class ChartLegendActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_chart_legend)
    setActionBarTitle(R.string.legend)
    enableHomeAsUp()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }
}
