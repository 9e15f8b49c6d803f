/*
 * Shows the kick counter history through the shared history fragment. It supplies the kick counter
 * view model and restyles the header, accent icon and empty state in its own colours.
 */
package com.weldetra.android.kaylee.ui.tool

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.nurture.R

class KickCounterHistoryFragment : TimerRecordHistoryFragment() {
  override val historyType: Int
    get() = Color.parseColor("#5A62D2")

  /**
   * Scoped to the activity, so every access returns the same KickCounterViewModel instance the
   * activity's other screens get.
   */
  override val viewModel: TimerRecordBaseViewModel get() {
    return ViewModelProvider(requireActivity()).get(KickCounterViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val backgroundColor = Color.parseColor("#d2d4fe")
    binding.topBackground.setBackgroundColor(backgroundColor)

    val colorStateList = ColorStateList.valueOf(historyType)
    binding.accentIcon.imageTintList = colorStateList

    binding.emptyImage.setImageResource(R.drawable.ic_no_records_kick)
    binding.emptyText.setText(R.string.kick_counter_no_history_hint)
  }
}
