package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every shortcut item [gap] px on its left, and the first item [margin] px more.
 */
class ItemLeftDecoration(private val margin: Int, private val gap: Int) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    outRect.left = if (parent.getChildAdapterPosition(view) == 0) margin + gap else gap
  }
}
