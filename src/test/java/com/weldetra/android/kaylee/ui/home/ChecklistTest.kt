/*
 * A Robolectric test that adds a checklist item through ChecklistsActivity's add dialog, checks it
 * off and confirms the item in the local database and in the backend's pull. WorkManager is
 * started and any sign-up sync is run first, so the later runSyncJob calls push this test's own
 * changes. The same intent, with its tab number changed to 2, then opens the third tab to check
 * the baby-app row's unchecked icon.
 */
package com.weldetra.android.kaylee.ui.home

import android.os.Looper
import android.widget.EditText
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.widget.PinnedSectionListItem
import com.weldetra.android.kaylee.ui.widget.PinnedSectionRecyclerView
import com.weldetra.android.nurture.R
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

/** Add a checklist item and check it off; it is listed, stored and pushed. */
@RunWith(RobolectricTestRunner::class)
class ChecklistTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun anAddedItemIsListedCheckedOffAndPushed() {
    val user = SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    SignedIn.runWorkManager()
    SignedIn.runSyncJob(expected = false) // the sign-up's own push, if any, ends first

    // As the deep link company.example/checklist/0 opens the first tab.
    val intent = android.content.Intent(app, ChecklistsActivity::class.java).putExtra("tab num", 0)
    // The "tab num" extra picks the tab that opens, 0 here.
    val checklists = Robolectric.buildActivity(ChecklistsActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The first visible ChecklistFragment, because the activity may hold fragments for other tabs
    // as well.
    val page = checklists.supportFragmentManager.fragments.filterIsInstance<ChecklistFragment>().first { it.isVisible }
    page.requireView().findViewById<android.view.View>(R.id.addChecklist).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = checklists.supportFragmentManager.findFragmentByTag("checklistAddDialog") as ChecklistAddDialog
    dialog.requireView().findViewById<EditText>(R.id.input).setText("Pack the hospital bag")
    dialog.requireView().findViewById<android.view.View>(R.id.save).performClick()

    val list = page.requireView().findViewById<PinnedSectionRecyclerView>(R.id.pinnedSectionRecyclerView)
    // Returns -1 until the item is listed; it is a function so each call looks the item up in the
    // current adapter.
    fun row() = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItem(it) }
      .indexOfFirst { it.itemType == PinnedSectionListItem.ITEM_TYPE.ITEM && it.name == "Pack the hospital bag" }
    SignedIn.idleUntil { row() >= 0 }
    SignedIn.runSyncJob() // the added item's push, due 3 s after the save
    // A 20000-pixel-tall layout gives holders to the rows further down, so
    // findViewHolderForAdapterPosition does not return null.
    list.measure(0, 0); list.layout(0, 0, 1080, 20000)
    list.findViewHolderForAdapterPosition(row())!!.itemView.findViewById<android.view.View>(R.id.checked).performClick()

    // Saved in the background, then pushed (3 s after the save) under the pull's "checklist" key.
    SignedIn.idleUntil {
      // single fails if the item was stored twice.
      app.userManager.dbModel.getChecklists(page.checklistType, -1).single { it.name == "Pack the hospital bag" }.isChecked
    }
    // Null when the pull has no "checklist" key or no single item with this name.
    fun pushed() = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject.getAsJsonArray("checklist")
      ?.map { it.asJsonObject }?.singleOrNull { it["name"].asString == "Pack the hospital bag" }
    SignedIn.runSyncJob()
    assertTrue(pushed()!!["checked"].asInt != 0)

    // The third tab (company.example/checklist/2) shows the parenthood sections and the baby app's row, unchecked.
    val third = Robolectric.buildActivity(ChecklistsActivity::class.java, intent.putExtra("tab num", 2)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val parenthood = third.supportFragmentManager.fragments.filterIsInstance<ChecklistFragment>().first { it.isVisible }
      .requireView().findViewById<PinnedSectionRecyclerView>(R.id.pinnedSectionRecyclerView)
    parenthood.measure(0, 0); parenthood.layout(0, 0, 1080, 20000)
    val baby = (0 until parenthood.adapter!!.itemCount)
      .first { parenthood.adapter!!.getItem(it).itemType == PinnedSectionListItem.ITEM_TYPE.DOWNLOAD_BABY_ITEM }
    val checked = parenthood.findViewHolderForAdapterPosition(baby)!!.itemView.findViewById<android.widget.ImageView>(R.id.checked)
    // The row's image must come from the not_checked drawable.
    assertEquals(R.drawable.not_checked, shadowOf(checked.drawable).createdFromResId)
  }
}
