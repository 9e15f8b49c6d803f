/*
 * Handles a click by dispatching on the action code fixed at construction: start timing, toggle
 * between starting and stopping with a save, open the history sheet, or collapse it. It keeps no
 * state of its own; the view model's loadingState serves as the running flag that the reset action
 * reads and flips.
 */
package com.weldetra.android.kaylee.ui.tool

import android.view.View
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * An action outside the four companion constants matches no branch, so the click does nothing.
 */
class PhotoActionListener(val activity: TimerRecordBaseActivity, val action: Int) :
    View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      ACTION_START -> {
        activity.onViewModelReady()
        activity.markStartTime()
        activity.viewModel.loadingState.value = true
      }
      ACTION_RESET -> {
        // A null loadingState counts as not running, so the first press takes the start branch.
        var loading = activity.viewModel.loadingState.value ?: false
        if (loading) {
          // When running, the timer is stopped, hidden and reset, and the record is saved before
          // today's date is marked changed.
          activity.onTimerStopped()
          activity.onHistoryVisibilityChanged(false)
          activity.onTimerReset()
          activity.viewModel.saveRecord(activity.getTimerRecord())
          activity.hasChanges = true
          activity.changedDays.add(SimpleDate.now().toString())
          activity.setChangedResult()

          activity.historyBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
          activity.onTimerStarted()
          activity.onHistoryVisibilityChanged(true)
          activity.markStartTime()

          val pregnancy = activity.viewModel.currentPregnancy.value
          if (pregnancy != null) {
            // Only a non-null current pregnancy replaces the selection; otherwise the previous
            // selection stays.
            activity.viewModel.selectedPregnancy.value = pregnancy
          }
        }
        // Flips the value read before the branches, so false becomes true after starting.
        activity.viewModel.loadingState.value = !loading
      }
      ACTION_HISTORY -> {
        activity.showHistorySheet()
      }
      ACTION_HIDE -> {
        activity.historyBehaviorCollapse()
      }
    }
  }

  private fun TimerRecordBaseActivity.historyBehaviorCollapse() {
    historyBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
  }

  companion object {
    // Click actions this listener handles
    const val ACTION_HIDE = 0
    const val ACTION_HISTORY = 1
    const val ACTION_START = 2
    const val ACTION_RESET = 3
  }
}
