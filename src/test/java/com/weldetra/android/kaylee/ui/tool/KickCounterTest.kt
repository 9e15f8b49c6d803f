package com.weldetra.android.kaylee.ui.tool

import android.app.AlertDialog
import android.content.DialogInterface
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
import org.robolectric.shadows.ShadowDialog
import server.SignedIn

/** Count kicks in a session, stop, find it in the history and in timer_record, delete it. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
class KickCounterTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun threeKicksMakeOneSessionInTheHistoryThenItIsDeleted() {
    val user = SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    SignedIn.runWorkManager()
    SignedIn.runSyncJob(expected = false) // the sign-up's own push, if any, ends first
    // As the tool tab's kick counter card opens it.
    val kicks = Robolectric.buildActivity(KickCounterActivity::class.java,
      KickCounterActivity.createIntent(app, "tool_tab")).setup().get()
    SignedIn.idleUntil { kicks.binding.recordView.root.visibility == View.VISIBLE }

    assertEquals(View.GONE, kicks.binding.recordView.resetButton.visibility) // nothing to reset before a start
    SignedIn.tap(kicks.binding.recordView.timerButton) // start
    repeat(3) { SignedIn.tap(kicks.binding.recordView.imageLayout) } // a finger's taps on the kick area, through the window
    assertEquals("3", kicks.binding.recordView.kickCountText.text.toString())
    with(kicks.binding.recordView) { assertTrue(backButton.drawable.constantState != infoButton.drawable.constantState) } // back and info look apart
    with(kicks.binding.recordView) { listOf(kickTimer, kickCountText, timerButton, resetButton).forEach { assertTrue(SignedIn.apart(it, kicks.binding.historyView)) } }
    kicks.binding.recordView.timerButton.performClick() // done

    val history = kicks.findViewById<RecyclerView>(R.id.recordList)
    SignedIn.idleUntil { (history.adapter?.itemCount ?: 0) > 0 }
    val item = (history.adapter as TimerHistoryAdapter).items.filterIsInstance<TimerHistoryAdapter.TimerRecordItem>().single()
    assertEquals("3", item.extraInfo)
    // The "no history" image and text stand where the list, drawn over them on its own background, covers them.
    val page = (kicks.supportFragmentManager.findFragmentByTag("history") as TimerRecordHistoryFragment).binding
    SignedIn.idleUntil { history.height > 0 }
    for (empty in listOf(page.emptyImage, page.emptyText)) {
      assertTrue(android.graphics.Rect(history.left, history.top, history.right, history.bottom).contains(empty.left, empty.top, empty.right, empty.bottom))
      assertTrue(page.root.indexOfChild(history) > page.root.indexOfChild(empty))
    }
    assertTrue(history.background != null && page.backButton.drawable != null && page.closeButton.drawable != null)
    assertEquals(android.graphics.PixelFormat.OPAQUE, page.root.background?.opacity) // the sheet hides the page behind it

    val rows = Processor.readAll(app.userManager.dbModel.readableDatabase2.query("timer_record", null,
      "time_removed=0", null, null, null, null), TimerRecord::class.java)
    assertEquals(listOf(1 to 3), rows.map { it.type to it.count })

    // Its row's remove button asks; yes soft-deletes the session, and leaving the page pushes it.
    val adapter = history.adapter as TimerHistoryAdapter
    val names = adapter.onCreateViewHolder(history, 2).also { adapter.onBindViewHolder(it, adapter.items.indexOfFirst { it is TimerHistoryAdapter.NameItem }) }
    assertEquals("Kicks", (names as TimerHistoryAdapter.NameViewHolder).view.extraName.text.toString()) // the count's column
    val row = adapter.onCreateViewHolder(history, 0).also { adapter.onBindViewHolder(it, adapter.items.indexOf(item)) }
      as TimerHistoryAdapter.TimerRecordViewHolder
    row.itemView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, measuredHeight) }
    assertTrue(SignedIn.apart(row.binding.timeText, row.binding.extraText)) // the time and the count, one below the other
    row.binding.removeButton.performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    SignedIn.idleUntil { (history.adapter?.itemCount ?: 0) == 0 }
    assertEquals(0, app.userManager.dbModel.readableDatabase2.query("timer_record", null, "time_removed=0", null, null, null, null).count)
    kicks.onBackPressed()
    kicks.onBackPressed()
    fun pushed() = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject.getAsJsonArray("kick_counter")
    SignedIn.runSyncJob()
    assertEquals(item.record.uuid, pushed().single().asJsonObject["uuid"].asString)
    assertTrue(pushed().single().asJsonObject["time_removed"].asLong > 0)
  }
}
