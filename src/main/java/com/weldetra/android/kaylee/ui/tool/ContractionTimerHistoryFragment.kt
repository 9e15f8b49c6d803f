/*
 * Adapts the shared timer history screen for contractions by recolouring the container and icon
 * and swapping in contraction empty-state art and text. Its view model is taken from the activity
 * scope, so it is the same ContractionTimerViewModel instance the activity's other fragments get.
 */
package com.weldetra.android.kaylee.ui.tool

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.weldetra.android.nurture.R

class ContractionTimerHistoryFragment : TimerRecordHistoryFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backgroundColor = Color.parseColor("#e3fcf0")
        binding.container.setBackgroundColor(backgroundColor)
        // historyType is a packed ARGB colour, reused here as the icon tint.
        binding.historyIcon.imageTintList = ColorStateList.valueOf(historyType)
        binding.emptyImage.setImageResource(R.drawable.ic_no_records_contractions)
        binding.emptyText.setText(R.string.contraction_timer_no_history_hint)
    }

    override val historyType: Int get() = Color.parseColor("#47c426")

    /**
     * A getter, so each access calls ViewModelProvider, which returns the same activity-scoped
     * instance every time.
     */
    override val viewModel: TimerRecordBaseViewModel get() {
        return ViewModelProvider(requireActivity()).get(ContractionTimerViewModel::class.java)
    }
}
