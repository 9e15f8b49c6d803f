package com.weldetra.android.kaylee.ui.home

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.newhome.AnalysisTab
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Home's week button opens the week page, whose weeks run from the pregnancy's start to the due date; a tapped day is selected on Home. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text of its real width
class WeekPageTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun weekPageShowsThePregnancyWeeksUpToTheDueDate() {
    server.SignedIn.user(major = 1)
    UserPref.preferences.get().edit().putInt("major", 1).commit()
    ShadowChoreographer.setPaused(true)
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
    home.findViewById<android.view.View>(R.id.weekViewBtn).performClick()
    val week = Robolectric.buildActivity(WeekActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
    AnalysisTab.idleUntil { week.adapter != null }
    val adapter = week.adapter
    // Due in 100 days: 180 days pregnant, so today's row is the 26th week or, by weekday, the row before.
    val today = adapter.weekIndexOf(SimpleDate.now())
    week.recyclerView.scrollToPosition(today)
    AnalysisTab.idleUntil { week.recyclerView.findViewHolderForAdapterPosition(today) != null }
    val row = week.recyclerView.findViewHolderForAdapterPosition(today) as WeeklyCellAdapter.ViewHolder
    assertTrue(row.week.text.toString(), row.week.text.toString() in setOf("Nth week: 25", "Nth week: 26"))
    // The last row holds the due date.
    val due = SimpleDate.now().addDays(100)
    assertEquals(adapter.itemCount - 1, adapter.weekIndexOf(due))

    // The row's days read on its colour; each day's reminder or logged-day icon stands below its weekday (one line), not over it.
    val days = listOf(row.sunday, row.monday, row.tuesday, row.wednesday, row.thursday, row.friday, row.saturday)
    assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(row.date.currentTextColor,
      (row.rootView.background as android.graphics.drawable.ColorDrawable).color) >= 4.5)
    days.forEach { assertTrue(server.SignedIn.apart(it.textView, it.icon) && it.textView.lineCount == 1) }
    // Tapping a day of the week selects it on Home and closes the page.
    val day = days.first { it.isEnabled && it.date != SimpleDate.now() }
    day.performClick()
    assertTrue(week.isFinishing)
    assertEquals(day.date, ViewModelProvider(home).get(HomeViewModel::class.java).selectedDate().value)
  }
}
