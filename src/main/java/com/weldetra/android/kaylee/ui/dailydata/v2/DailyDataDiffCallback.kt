/*
 * Tells DiffUtil how two CellData lists differ. Rows match when their DataKey is equal, and a
 * matched row counts as unchanged only when both lists hold the very same object, so any replaced
 * instance gets rebound.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import androidx.recyclerview.widget.DiffUtil

class DailyDataDiffCallback(
  val oldList: List<CellData>,
  val newList: List<CellData>
) : DiffUtil.Callback() {
  override fun getOldListSize(): Int {
    return oldList.size
  }

  override fun getNewListSize(): Int {
    return newList.size
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldList[oldItemPosition].dataKey == newList[newItemPosition].dataKey
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // use the object identity to update data
    return oldList[oldItemPosition] === newList[newItemPosition]
  }
}
