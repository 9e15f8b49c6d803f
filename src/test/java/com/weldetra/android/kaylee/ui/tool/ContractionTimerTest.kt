package com.weldetra.android.kaylee.ui.tool

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.db.annotations.Processor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.SignedIn

/** Issue 14, job 2: time two contractions; each is stored and listed, and the music service starts. */
@RunWith(RobolectricTestRunner::class)
class ContractionTimerTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun twoContractionsAreTimedAndListed() {
    SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    val timer = Robolectric.buildActivity(ContractionTimerActivity::class.java,
      ContractionTimerActivity.createIntent(app, "tool_tab")).setup().get()
    SignedIn.idleUntil { timer.binding.launchView.root.visibility == View.VISIBLE }

    timer.binding.launchView.startButton.performClick()
    // Other services (the SDKs' own) may have started before it.
    assertTrue(generateSequence { shadowOf(timer).nextStartedService }
      .any { it.component?.className == ContractionMusicService::class.java.name })
    timer.binding.themeView.timerButton.performClick() // stop the first
    timer.binding.themeView.timerButton.performClick() // start the second
    timer.binding.themeView.timerButton.performClick() // stop it

    val history = timer.findViewById<RecyclerView>(R.id.recordList)
    SignedIn.idleUntil { (history.adapter?.itemCount ?: 0) >= 2 }
    assertEquals(2, (history.adapter as TimerHistoryAdapter).items
      .filterIsInstance<TimerHistoryAdapter.TimerRecordItem>().size)
    val rows = Processor.readAll(app.userManager.dbModel.readableDatabase2.query("timer_record", null,
      "time_removed=0", null, null, null, null), TimerRecord::class.java)
    assertEquals(listOf(2, 2), rows.map { it.type })
  }
}
