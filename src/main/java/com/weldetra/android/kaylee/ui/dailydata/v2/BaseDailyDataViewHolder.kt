package com.weldetra.android.kaylee.ui.dailydata.v2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base of the daily-log cells: the item view is the root of the cell's view binding, and
 * DailyDataAdapter hands each cell its CellData through bindCell.
 */
abstract class BaseDailyDataViewHolder(private val viewBinding: ViewBinding?) :
  RecyclerView.ViewHolder(viewBinding!!.root) {

  open fun getBinding(): ViewBinding? = viewBinding

  open fun bindCell(data: CellData) {
  }
}
