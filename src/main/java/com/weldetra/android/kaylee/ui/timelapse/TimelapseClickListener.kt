/*
 * Runs a TimelapseActivity action picked by the action code. 0 asks for photo permission, 1
 * scrolls the list to the top, and 2 clears an album selection and shows the hidden rows again.
 * Any other code selects the first album item and hides rows 2 and 3.
 */
package com.weldetra.android.kaylee.ui.timelapse

import android.view.View
import com.weldetra.android.nurture.R

class TimelapseClickListener(
  private val activity: TimelapseActivity, private val action: Int) :
    View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      0 -> activity.apply {
        requestPhotoPermission()
      }
      1 -> activity.apply {
        linearLayoutManager.scrollToPositionWithOffset(0, 0)
      }
      2 -> activity.apply {
        // Does nothing when there is no selection; item 0 is refreshed so the adapter redraws it
        // without the selection.
        if (albumAdapter.hasSelection) {
          albumAdapter.hasSelection = false
          binding.actionButton.setText(R.string.replay)
          binding.rowLayout2.visibility = View.VISIBLE
          binding.rowLayout3.visibility = View.VISIBLE
          binding.titleText.visibility = View.GONE
          binding.footerLayout.visibility = View.VISIBLE
          albumAdapter.notifyItemChanged(0)
        }
      }
      else -> activity.apply {
        albumAdapter.selectedPosition = 0
        albumAdapter.hasSelection = true
        binding.rowLayout2.visibility = View.GONE
        binding.rowLayout3.visibility = View.GONE
        albumAdapter.notifyItemChanged(0)
      }
    }
  }
}
