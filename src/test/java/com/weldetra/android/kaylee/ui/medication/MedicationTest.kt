package com.weldetra.android.kaylee.ui.medication

import android.os.Looper
import android.view.Menu
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.widget.BooleanSelector
import org.json.JSONObject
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
import server.SignedIn

/** Add a medicine, mark it taken for today; stored locally and pushed. */
@RunWith(RobolectricTestRunner::class)
class MedicationTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /** The list takes its rows in a new order without losing or doubling any. */
  @Test fun theListFollowsANewOrderOfItsRows() {
    val adapter = MedicationListAdapter(MedicationTracker(null, """{"Folic acid":"1","Iron":"1"}"""),
      Robolectric.buildActivity(MedicationActivity::class.java).get())
    adapter.refresh()
    val reordered = adapter.items.reversed()
    adapter.setItems(reordered)
    assertEquals(reordered.map { it.key }, adapter.items.map { it.key })
  }

  @Test fun addAMedicineAndMarkItTakenToday() {
    val user = SignedIn.user()
    SignedIn.runWorkManager()
    SignedIn.runSyncJob(expected = false) // the sign-up's own push (its pregnancy), if any, ends before anything is changed
    val today = SimpleDate.today()

    // The Home deep link (code 500) opens the list for today; its menu item opens the detail screen.
    val list = Robolectric.buildActivity(MedicationActivity::class.java,
      MedicationActivity.createIntent(app, today)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    list.onOptionsItemSelected(RoboMenuItem(Menu.FIRST))
    val detailIntent = shadowOf(list).nextStartedActivity
    assertEquals(MedicationDetailActivity::class.java.name, detailIntent.component!!.className)

    val detail = Robolectric.buildActivity(MedicationDetailActivity::class.java, detailIntent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    detail.findViewById<TextView>(R.id.medicine_name).text = "Folic acid"
    detail.findViewById<NoDefaultSpinner>(R.id.medicine_form).setSelection(7) // Tablet
    detail.findViewById<EditText>(R.id.medicine_quantity).setText("30")
    detail.findViewById<android.view.View>(R.id.action_save).performClick()
    SignedIn.waitFor("the medicine saved") { detail.isFinishing }
    val meds = JSONObject(UserPref.getMedications())
    assertTrue(meds.has("Folic acid"))
    SignedIn.runSyncJob() // the save's push (of the medicine list), due 3 s later

    // Back on the list (resumed, so it reloads), mark it taken and save.
    val list2 = Robolectric.buildActivity(MedicationActivity::class.java,
      MedicationActivity.createIntent(app, today)).setup().get()
    val rows = list2.findViewById<RecyclerView>(R.id.custom_list)
    SignedIn.waitFor("the list loaded") { rows.adapter != null && rows.childCount > 0 }
    rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
    val cell = rows.getChildAt(0)
    assertTrue((0 until rows.childCount).all { rows.getChildAt(it).height < rows.height / 4 }) // rows (the medicine's, the separator after it), not whole screens
    assertEquals("Folic acid", cell.findViewById<TextView>(R.id.medicine_name).text.toString())
    cell.findViewById<BooleanSelector>(R.id.medicine_selector).trueButton.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    list2.findViewById<android.view.View>(R.id.save_medical_list).performClick()
    SignedIn.waitFor("the day saved") { list2.isFinishing }

    val row = app.userManager.dbModel.getDailyDataForDate(today).single { it.dataKey == "Folic acid" }
    assertEquals(2, row.valInt)

    // The sync job (enqueued 3 s after the save) pushes the day; the medicine list went before.
    SignedIn.runSyncJob()
    val pulled = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject
    val pushedRow = pulled.getAsJsonArray("daily_data").map { it.asJsonObject }
      .single { it["data_key"].asString == "Folic acid" }
    assertEquals(2, pushedRow["val_int"].asInt)
    assertTrue(JSONObject(pulled["meds"].asString).has("Folic acid"))
  }
}
