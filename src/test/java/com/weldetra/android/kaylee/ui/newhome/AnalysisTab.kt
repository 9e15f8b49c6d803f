package com.weldetra.android.kaylee.ui.newhome

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.nurture.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Home for the signed-in mother, on its Analysis tab (the insight, forecast and dashboard entries). */
object AnalysisTab {
  /** Idles in steps of the clock (the feed's shimmer never ends) until the condition holds, at most 15 s. */
  fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
      check(System.currentTimeMillis() < end) { "timed out" }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
  }

  /** Opens Home, waits for what it loads as it opens, turns to the Analysis tab and taps the entry. */
  fun open(entry: Analysis, homeHasLoaded: () -> Boolean = { true }): HomeActivity {
    UserPref.preferences.get().edit().putInt("major", 1).commit()
    ShadowChoreographer.setPaused(true)
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    idleUntil(homeHasLoaded)
    home.findViewById<ViewPager2>(R.id.contentVp).currentItem = HomeTab.ANALYSIS.ordinal
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val analysis = home.supportFragmentManager.fragments.filterIsInstance<AnalysisFragment>().single()
    val vm = androidx.lifecycle.ViewModelProvider(home)[HomeAnalysisViewModel::class.java]
    val list = analysis.requireView().findViewById<RecyclerView>(R.id.recycler_view)
    list.findViewHolderForAdapterPosition(vm.getAnalysisTypes().indexOf(entry))!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return home
  }
}
