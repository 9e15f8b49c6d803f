/*
 * Scrolls a row of selectable items held in a single horizontal LinearLayout child. Selection is
 * the selectedItem field: selectItem marks every item of the list passed in as unselected, then
 * marks the chosen one as selected. currentIndex looks that item up in itemList.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

@StabilityInferred(parameters = 0)
class HorizontalSelector(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs, 0) {
  var selectedItem: SelectItem? = null
  private val itemContainer: LinearLayout
  private val itemList: ArrayList<SelectItem> = ArrayList()

  init {
    itemContainer = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
    }
    addView(itemContainer)
  }

  interface OnItemSelectedListener

  @StabilityInferred(parameters = 0)
  abstract class SelectItem(context: Context) : ConstraintLayout(context) {
    abstract fun updateSelection(selected: Boolean, animate: Boolean, force: Boolean)
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }

  /**
   * Gives -1 when nothing is selected or the selection is not in itemList.
   */
  val currentIndex: Int
    get() = itemList.indexOf(selectedItem)
  val currentItem: SelectItem?
    get() = selectedItem
  val items: List<SelectItem>
    get() = itemList

  fun setListener(itemListener: OnItemSelectedListener) {
  }

  /**
   * Clearing comes first, so the chosen item ends up selected even when it is in items; passing
   * null leaves every item cleared.
   */
  fun selectItem(selectItem: SelectItem?, items: List<SelectItem>, animate: Boolean, force: Boolean) {
    selectedItem = selectItem
    for (each in items) {
      each.updateSelection(false, animate, force)
    }
    selectItem?.updateSelection(true, animate, force)
  }
}
