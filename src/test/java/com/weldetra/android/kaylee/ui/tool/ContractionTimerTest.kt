package com.weldetra.android.kaylee.ui.tool

import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.utils.RequestUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.SignedIn
import java.io.File

/** Time two contractions; each is stored and listed; the music service fetches its track. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
class ContractionTimerTest {
  companion object {
    val TRACK = byteArrayOf(0x49, 0x44, 0x33, 4, 0, 0)

    @BeforeClass @JvmStatic fun backend() {
      // The asset host holds the contraction timer's track, as its operators uploaded it.
      server.StandIn.start().tools.publishAsset("contraction_timer/contraction-timer-music.mp3", TRACK)
    }
  }

  @Test fun twoContractionsAreTimedAndListed() {
    SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    val timer = Robolectric.buildActivity(ContractionTimerActivity::class.java,
      ContractionTimerActivity.createIntent(app, "tool_tab")).setup().get()
    SignedIn.idleUntil { timer.binding.launchView.root.visibility == View.VISIBLE }
    assertTrue(SignedIn.apart(timer.binding.launchView.startButton, timer.binding.launchView.infoHint))
    assertNotNull(timer.binding.launchView.startButton.drawable) // the start button shows
    // Start and back look apart; the page's texts have words and all stand above the history sheet's peek.
    with(timer.binding.launchView) {
      assertTrue(startButton.drawable.constantState != backButton.drawable.constantState)
      val bar = promoteBabyBar
      for (text in listOf(firstText, secondText, thirdText, bar.button, bar.nameBabyTextView, bar.sloganBabyTextView, bar.titleBabyTextView)) {
        assertTrue(text.text.isNotBlank() && SignedIn.apart(text, timer.binding.historyView))
      }
    }

    timer.binding.launchView.startButton.performClick()
    // Other services (the SDKs' own) may have started before it.
    val music = generateSequence { shadowOf(timer).nextStartedService }
      .first { it.component?.className == ContractionMusicService::class.java.name }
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

    // The music service fetches the track from the app's asset host and keeps it in the music folder.
    val url = music.getStringExtra("com.weldetra.android.nurture.contraction.music.url")!!
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RequestUtils.apiBaseUrl(url)), ShadowMediaPlayer.MediaInfo(60_000, 0))
    Robolectric.buildService(ContractionMusicService::class.java, music).create().startCommand(0, 1)
    val kept = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
      music.getStringExtra("com.weldetra.android.nurture.contraction.music.name") + ".mp3")
    SignedIn.idleUntil { kept.exists() }
    assertEquals(TRACK.toList(), kept.readBytes().toList())

    // The back arrow leaves the timer.
    timer.binding.themeView.backBtn.performClick()
    assertTrue(timer.isFinishing)
  }
}
