/*
 * Callback that receives the clicked index and the picker's current option list.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

interface OnOptionClickListener {
  fun onOptionClick(position: Int, options: List<Option>)
}
