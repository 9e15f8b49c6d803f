/*
 * Smoothly scrolls page 0's cell list once, bringing the first cell whose key string is in keys to
 * the top.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

class ScrollToObserver(
  private val pager: ViewPager2,
  private val adapter: DailyLogActivity.DailyDataPagerAdapter,
  private val keys: List<String>
) : Observer<WeakReference<RecyclerView>?> {
  /**
   * Early returns leave the observer registered, so a later emission retries. It removes itself
   * after posting a scroll, or when the emitted value is null.
   */
  override fun onChanged(recyclerView: WeakReference<RecyclerView>?) {
    if (recyclerView != null) {
      val r = recyclerView.get()
      if (pager.currentItem != 0 || r == null) {
        return
      }
      val position = if (adapter.items.isNotEmpty() && keys.isNotEmpty()) {
        val p = adapter.items.indexOfFirst { item -> keys.contains(item.dataKey.string) }
        p
      } else -1

      if (position < 0) {
        return
      }
      // Posting defers the scroll until pending layout has run.
      r.post {
        val scroller = ScrollToScroller(r.context)
        scroller.targetPosition = position
        r.layoutManager?.startSmoothScroll(scroller)
      }
    }

    adapter.recyclerLiveData.removeObserver(this)
  }
}
