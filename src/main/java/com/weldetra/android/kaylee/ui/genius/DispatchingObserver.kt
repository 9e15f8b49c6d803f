/*
 * Routes observed updates to one of four screens: the integer id fixed at construction picks the
 * branch, and that branch casts both target and data to the types it expects. Id 0 refreshes an
 * insight list and, if a date was queued, scrolls to that day's header. Id 1 hides a loading view
 * once loading reports true. Id 2 drives a countdown on a verify button, and any other id hands a
 * video list to a fragment's static callback. An id paired with the wrong target type fails with a
 * ClassCastException at the first cast.
 */
package com.weldetra.android.kaylee.ui.genius

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetra.android.databinding.GeniusInsightBinding
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaVerifyCodeViewBinding
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.video.dailymotion.DailyMotionListFragment

/**
 * Observer shared by several screens; [id] selects how [target] is updated.
 */
class DispatchingObserver(val target: Any, val id: Int) : Observer<Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun onChanged(data: Any?) {
    when (id) {
      0 -> {
        val fragment = target as InsightFragment
        val items = data as List<InsightAdapter.BaseItem>
        // An empty list leaves the adapter's current contents in place; it either loads the next
        // page or shows the empty view.
        if (items.isNotEmpty()) {
          val binding: GeniusInsightBinding = fragment.binding!!
          binding.emptyState.emptyView.visibility = View.GONE
          val adapter = fragment.adapter
          if (adapter != null) {
            // The adapter's contents are replaced wholesale, so a full notifyDataSetChanged
            // follows.
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
          }
          val date: SimpleDate? = fragment.pendingScrollDate
          if (date != null) {
            var position = -1
            val insightAdapter = fragment.adapter
            if (insightAdapter != null) {
              val adapterItems = insightAdapter.items
              // Finds the earliest item of the queued day; for items [Date d5, Card d5, Date d6,
              // Card d6] and date d6 this gives index 2.
              var index = adapterItems.indexOfFirst { it.dayIndex() == date.toDayIndex() }
              // Also rules out -1, the result when no item has that day.
              if (index >= 0 && index < adapterItems.size) {
                // Walk back to the date header of that day
                var item = adapterItems[index]
                // Since indexOfFirst already returned the day's earliest item, one step back lands
                // on another day and ends the loop, so position is set only when that item is a
                // DateItem.
                while (item.dayIndex() == date.toDayIndex()) {
                  if (item is InsightAdapter.DateItem) {
                    position = index
                    break
                  }
                  index--
                  if (index < 0) break
                  item = adapterItems[index]
                }
              }
            }
            if (position >= 0) {
              val layoutManager = fragment.binding!!.recyclerView.layoutManager as LinearLayoutManager
              // Offset 0 puts the header at the top edge of the list.
              layoutManager.scrollToPositionWithOffset(position, 0)
            }
            // Cleared whether or not a header was found, so a queued date is tried only once.
            fragment.pendingScrollDate = null
          }
        } else if (fragment.viewModel().canLoadMore) {
          // While the view model reports more pages, it loads from its next cursor instead of
          // showing the empty state.
          val model = fragment.viewModel()
          model.load(model.nextCursor)
        } else {
          fragment.binding!!.emptyState.emptyView.visibility = View.VISIBLE
        }
      }
      1 -> {
        val activity = target as MeditationCategoryActivity
        // Only true acts; null or false leaves the loading view as it is.
        val loaded = data as Boolean?
        if (loaded != null && loaded) {
          activity.loadingView().visibility = View.GONE
          activity.ready = loaded
        }
      }
      2 -> {
        val view = target as VerifyCodeView
        val seconds = data as Int?
        if (seconds != null) {
          val binding: PrimaVerifyCodeViewBinding = view.binding
          // Zero or below ends the countdown: the plain label returns, fully opaque only when
          // canSend is true, otherwise dimmed to 0.4.
          if (seconds <= 0) {
            binding.verifyButton.alpha = if (view.canSend) 1.0f else 0.4f
            binding.verifyButton.setText(R.string.prima_mfa_verify_code_button)
          } else {
            // While counting, for example at seconds = 12, the button is dimmed and its label is
            // formatted with 12.
            binding.verifyButton.alpha = 0.4f
            binding.verifyButton.text =
              view.resources.getString(R.string.prima_mfa_verify_code_button_disable, seconds)
          }
        }
      }
      else -> DailyMotionListFragment.onVideosLoaded(target as DailyMotionListFragment, data as List<Nothing>)
    }
  }
}
