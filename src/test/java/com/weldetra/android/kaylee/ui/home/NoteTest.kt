package com.weldetra.android.kaylee.ui.home

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import server.SignedIn

/** Add a note for a day from the day's notes; it is listed, stored and pushed. */
@RunWith(RobolectricTestRunner::class)
class NoteTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun aNoteAddedForTodayIsListedStoredAndPushed() {
    val user = SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    SignedIn.runWorkManager()
    SignedIn.runSyncJob(expected = false) // the sign-up's own push, if any, ends first
    val today = SimpleDate.today()

    // The Today feed's shortcut card opens the day's notes.
    val notes = Robolectric.buildActivity(NoteActivity::class.java, NoteActivity.createIntent(app, today)).setup().get()
    notes.findViewById<android.view.View>(R.id.note_add_button).performClick()
    val editorIntent = shadowOf(notes).nextStartedActivityForResult
    val editor = Robolectric.buildActivity(NoteEditorActivity::class.java, editorIntent.intent).setup().get()
    editor.findViewById<EditText>(R.id.note_content).setText("Felt the first kick")
    editor.onOptionsItemSelected(RoboMenuItem(R.id.done_note_edit))
    SignedIn.idleUntil { editor.isFinishing }
    shadowOf(notes).receiveResult(editorIntent.intent, android.app.Activity.RESULT_OK, null)

    val list = notes.findViewById<RecyclerView>(R.id.note_list)
    SignedIn.idleUntil { list.adapter!!.itemCount == 1 }
    assertEquals("Felt the first kick", (list.adapter as NoteAdapter).items.single().content)
    assertTrue(list.getChildAt(0).height < list.height / 4) // a row, not a whole screen
    assertEquals(listOf("Felt the first kick"), app.userManager.dbModel.getNotesOnDate(today).map { it.content })
    // A tap on the note offers what NoteAdapter does with items 0 and 1.
    list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.note_text).performClick()
    val actions = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView
    assertEquals(listOf("Edit", "Delete"), (0 until actions.count).map { actions.getItemAtPosition(it).toString() })

    SignedIn.runSyncJob() // the push, due 3 s after the save
    val pushed = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject.getAsJsonArray("notes")
    assertEquals("Felt the first kick", pushed.single().asJsonObject["content"].asString)
  }
}
