/*
 * Routes one click to one of three actions chosen by op, and reads its three untyped argument
 * slots as whatever types that action needs. For op 0 it looks up the product bound to a clicked
 * child row in an expandable list and posts a ProductRegistryActionClickEvent through Train. For
 * op 1 it selects an item in a HorizontalSelector. For any other op it selects a week day cell and
 * reports its date. Arguments that do not match the op fail with ClassCastException on the first
 * click, not when the listener is built.
 */
package com.weldetra.android.kaylee.ui.widget

import android.view.View
import com.weldetra.android.kaylee.event.ProductRegistryActionClickEvent
import com.weldetra.android.kaylee.ui.babyregistry.ChooseRegistryChannelFragment
import com.weldetra.android.kaylee.ui.babyregistry.ProductItem
import com.weldetra.android.kaylee.ui.babyregistry.RecommendProductAdapter
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate

/**
 * The slot order differs by op: for op 0 and op 1 args0 is the receiver or holder, while for the
 * default branch args1 is the listener and args2 the date.
 */
class ClickAction(
    val args0: Any?,
    val args1: Any?,
    val op: Int,
    val args2: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (op) {
            0 -> {
                val holder = args0 as ExpandableRecyclerViewAdapter.ExpandedViewHolder
                val list = args1 as ExpandableRecyclerViewAdapter.ChildListAdapter
                val adapter = args2 as ExpandableRecyclerViewAdapter
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is unbound or
                // pending removal, so returning here stops a lookup of list.items[-1].
                if (holder.adapterPosition < 0) return
                val item = list.items[holder.adapterPosition]

                val parent = list.expandableViewHolder
                        as RecommendProductAdapter.ProductCategoryHolder
                val childHolder = holder as RecommendProductAdapter.ProductItemHolder
                val productItem = item as ProductItem
                // The category comes from the expandable group that owns the child list, not from
                // the product item.
                val productCategory = (list.expandableType
                        as RecommendProductAdapter.Parent).category
                val uuid = productItem.uuid
                val categoryName = productCategory.name
                val channels = ChooseRegistryChannelFragment.ProductWithChannels(
                        productImage = productItem.mainImage,
                        productName = productItem.title,
                        channels = productItem.channelList
                )
                // The event carries the product uuid, its category name and an image, title and
                // channel summary, with a fixed false flag.
                Train.getInstance().postEvent(ProductRegistryActionClickEvent(
                        uuid,
                        categoryName,
                        channels,
                        false
                ))
            }
            1 -> {
                val `this` = args0 as HorizontalSelector
                val item = args1 as HorizontalSelector.SelectItem
                val items = args2 as List<HorizontalSelector.SelectItem>
                // The flag pair here is true, false, the reverse of what DeferredTask passes for
                // the same selector.
                `this`.selectItem(item, items, true, false)
            }
            else -> {
                val cellHolder = args0 as WeekView.WeekDayCellHolder
                val clickListener = args1 as WeekView.OnDateClickListener
                val day = args2 as SimpleDate
                // only enabled cells (state 1) react to clicks
                if (cellHolder.selectionState == 1) {
                    // The cell is marked selected before the listener gets the date, the same
                    // order WeekAdapter's own click handler uses.
                    cellHolder.select()
                    clickListener.onDateClick(day)
                }
            }
        }
    }
}
