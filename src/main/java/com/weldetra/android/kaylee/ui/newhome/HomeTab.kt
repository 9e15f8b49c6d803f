/*
 * Lists the home screen tabs in display order, pairing each tab's title string resource with the
 * fragment class that renders it.
 */
package com.weldetra.android.kaylee.ui.newhome

import androidx.annotation.StringRes
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment

enum class HomeTab (
    @StringRes val titleRes: Int,
    val fragmentClass: Class<out BaseFragment>) {
  TODAY(R.string.home_tab_today, TodayFragment::class.java),
  ANALYSIS(R.string.home_tab_analysis, AnalysisFragment::class.java),
  TOOL(R.string.home_tab_tool, ToolFragment::class.java) ;

  companion object {
    /**
     * Looks tabs up by ordinal, so an index outside 0..2 throws.
     */
    fun fromIndex(index: Int) = HomeTab.values()[index]
  }

}
