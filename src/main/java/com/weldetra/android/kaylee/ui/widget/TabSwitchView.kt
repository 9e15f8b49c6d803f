package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetra.android.nurture.R

/**
 * Two tabs side by side, the insight page first and the forecast page second. A tap on the tab
 * that is not selected selects it and tells the listener which one is now selected.
 */
class TabSwitchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  interface OnTabSelectListener {
    fun onTabSelected(isFirstTab: Boolean)
  }

  private var listener: OnTabSelectListener? = null

  private var isFirstTab = true

  private val firstTab = createTab(R.string.insight_v2_tab_insights)
  private val secondTab = createTab(R.string.insight_v2_tab_forecast)

  init {
    orientation = HORIZONTAL
    addView(firstTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    addView(secondTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    firstTab.setOnClickListener { if (!isFirstTab) select(true) }
    secondTab.setOnClickListener { if (isFirstTab) select(false) }
    updateTabs()
  }

  fun setOnTabListener(listener: OnTabSelectListener) {
    this.listener = listener
  }

  /**
   * Selects a tab and notifies the listener, as a tap would.
   */
  fun setIsFirstTab(isFirstTab: Boolean) {
    select(isFirstTab)
  }

  private fun select(first: Boolean) {
    isFirstTab = first
    updateTabs()
    listener?.onTabSelected(first)
  }

  private fun updateTabs() {
    listOf(firstTab to isFirstTab, secondTab to !isFirstTab).forEach { (tab, selected) ->
      tab.isSelected = selected
      tab.setTextColor(if (selected) Color.parseColor("#333333") else Color.parseColor("#999999"))
      tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
  }

  private fun createTab(textRes: Int): TextView = TextView(context).apply {
    setText(textRes)
    gravity = Gravity.CENTER
    textSize = 16f
    val pad = (resources.displayMetrics.density * 10).toInt()
    setPadding(0, pad, 0, pad)
  }
}
