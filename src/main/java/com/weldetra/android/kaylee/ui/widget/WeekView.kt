package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetra.android.trion.data.SimpleDate

/**
 * One week as seven cells, each a weekday label above a day number. WeekViewPager fills the cells
 * and sets their state; a cell's select() highlights it and clears the other cells of the week.
 */
class WeekView(context: Context, attrs: AttributeSet?, defStyle: Int) :
  LinearLayout(context, attrs, defStyle) {

  interface OnDateClickListener {
    fun onDateClick(date: SimpleDate)
  }

  /**
   * selectionState: 0 selected, 1 enabled, 2 disabled (a day after today).
   */
  inner class WeekDayCellHolder(val weekTextView: TextView, val dayTextView: TextView) {
    var selectionState = 1

    fun select() {
      monitor.filter { it !== this && it.selectionState == 0 }.forEach { it.unselect() }
      selectionState = 0
      dayTextView.isSelected = true
      dayTextView.setTypeface(null, Typeface.BOLD)
      dayTextView.setTextColor(0xFF333333.toInt())
      dayTextView.isEnabled = true
    }

    private fun unselect() {
      selectionState = 1
      dayTextView.isSelected = false
      dayTextView.setTypeface(null, Typeface.NORMAL)
    }
  }

  /** The seven cells, Sunday first. */
  val monitor: List<WeekDayCellHolder>

  init {
    orientation = HORIZONTAL
    monitor = (0 until 7).map {
      val cell = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
      }
      val weekTextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
      }
      val dayTextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
      }
      cell.addView(weekTextView)
      cell.addView(dayTextView)
      addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
      WeekDayCellHolder(weekTextView, dayTextView)
    }
  }
}
