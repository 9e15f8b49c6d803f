/*
 * Shows a list of selectable items in a RecyclerView inside a popup. Each item supplies its own
 * layout and binding, and the adapter inflates a separate view type per position. A click runs a
 * pick that an optional listener can veto, then marks only that item as selected. The popup class
 * adds no behaviour of its own; the adapter holds a popup only to pass it to the listener
 * callbacks.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.nurture.R

class SimpleListCardPopup<T : SimpleListCardPopup.SimpleListItem> : PopupWindow() {

  /**
   * data is an untyped payload for subclasses; selected is written only by the adapter when an
   * item is picked.
   */
  abstract class SimpleListItem(val data: Any, val layoutRes: Int = R.layout.item_choose_pregnancy) {
    var selected: Boolean = false

    abstract fun bindView(view: View)
  }

  interface OnItemPickedListener {
    fun onItemPicked(popup: PopupWindow, index: Int)

    /**
     * Returning false cancels the pick, so onItemPicked is not called and the selection stays
     * unchanged.
     */
    fun onBeforeItemPicked(popup: PopupWindow, index: Int): Boolean
  }

  class SimpleListCardAdapter<T : SimpleListItem>(
      val context: Context, val popup: PopupWindow,
      val items: List<T>,
      val listener: OnItemPickedListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each position is its own view type, so onCreateViewHolder can index items by viewType to
     * find the layout, and views are never recycled across positions.
     */
    override fun getItemViewType(position: Int): Int {
      return position
    }

    override fun getItemCount(): Int {
      return items.size
    }

    fun selectItem(position: Int) {
      // With no listener the pick always proceeds; with one, onItemPicked runs before the selected
      // flags change.
      if (listener == null || listener.onBeforeItemPicked(popup, position)) {
        listener?.onItemPicked(popup, position)
        // Afterwards at most one item is selected: the one at position, if it is in range.
        items.forEachIndexed { index, item -> item.selected = (index == position) }
        notifyDataSetChanged()
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      holder as SimpleListCardViewHolder<T>
      val item = items[position]
      item.bindView(holder.rootView)
      holder.itemView.setOnClickListener { selectItem(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(context).inflate(
          items[viewType].layoutRes, parent, false)
      return SimpleListCardViewHolder<T>(view)
    }
  }

  class SimpleListCardViewHolder<T : SimpleListItem>(val rootView: View)
    : RecyclerView.ViewHolder(rootView)
}
