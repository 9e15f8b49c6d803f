/*
 * Expands or collapses a product category on click by flipping its group's flag in the adapter's
 * list, then redraws only that row.
 */
package widget.animation.callbacks

import android.view.View
import com.weldetra.android.kaylee.ui.babyregistry.RecommendProductAdapter
import com.weldetra.android.kaylee.ui.widget.ExpandableRecyclerViewAdapter
import timber.log.Timber

/**
 * Toggles the expanded state of the clicked group and refreshes its row.
 */
class ProductCategoryClickListener(
  holder: RecommendProductAdapter.ProductCategoryHolder,
  @JvmField val adapter: ExpandableRecyclerViewAdapter
) : View.OnClickListener {

  @JvmField val holder: ExpandableRecyclerViewAdapter.ExpandableViewHolder = holder

  override fun onClick(view: View) {
    val index = holder.adapterPosition
    // A negative position, such as RecyclerView.NO_POSITION, means the holder is no longer bound
    // to a row, so the click is ignored.
    if (index < 0) return
    val source = adapter.mExpandableList
    val parent = source
        .get(index) as ExpandableRecyclerViewAdapter.ExpandableGroup
    parent.isExpanded = !parent.isExpanded
    adapter.notifyItemChanged(index)
    source.trimToSize()
    Timber.d("Clicked @ $index")
  }
}
