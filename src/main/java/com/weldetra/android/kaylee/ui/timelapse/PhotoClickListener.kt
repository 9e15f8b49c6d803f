/*
 * Makes the tapped photo the adapter's selection and redraws the affected rows. The photo comes
 * from the image view's tag and is matched by id against the adapter's list. Row 0 and the section
 * rows holding the old and new selection are then refreshed.
 */
package com.weldetra.android.kaylee.ui.timelapse

import android.view.View
import android.widget.ImageView

import com.weldetra.android.kaylee.model.Photo

internal class PhotoClickListener(
    private val imageView: ImageView,
    private val adapter: TimelapseActivity.AlbumAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = imageView.tag as Photo
        val oldPosition = adapter.selectedPosition
        // Read before the loop so the old section can still be redrawn if the selection moves to
        // another section.
        var oldSection = adapter.findSectionForPosition(oldPosition)
        for (i in 0 until adapter.photos.size) {
            val photo = adapter.photos[i]
            if (photo.id == item.id) {
                adapter.selectedPosition = i
                adapter.notifyItemChanged(0)
                break
            }
        }
        val newSection = adapter.findSectionForPosition(adapter.selectedPosition)
        if (newSection != oldSection) {
            adapter.notifyItemChanged(oldSection)
        }
        oldSection = newSection
        adapter.notifyItemChanged(oldSection)
    }

}
