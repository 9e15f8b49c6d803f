/*
 * Robolectric tests that open HealthProfileActivity and DueDateBabyProfileActivity, tap a row in
 * health_profile_list, answer the alert-dialog picker it opens and read the saved value back from
 * HealthProfile.getInstance. Each test signs in its own user by email and idles the main looper
 * after every click, so dialogs open and saves finish before anything is read. The first test also
 * builds and runs SyncJob by hand, then reads the pushed profile back through users/pull. The baby
 * tests share tapBabyRow, which stores a born pregnancy before the profile opens, and two of them
 * share typeInchesThenSwitchToCm for the unit conversion.
 */
package com.weldetra.android.kaylee.ui.healthprofile

import android.app.AlertDialog
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.me.SettingDataAdapter
import com.weldetra.android.kaylee.utils.UnitUtil
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.SignedIn
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.weldetra.android.kaylee.job.SyncJob
import java.util.concurrent.Executors

/** A health-profile answer is stored on the device and pushed to the backend. */
@RunWith(RobolectricTestRunner::class)
class HealthProfileTest {
  companion object {
    /**
     * Runs once before any test in the class so that the SignedIn calls in every test have a
     * backend to reach.
     */
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun editedAnswerIsStoredAndPushed() {
    val user = SignedIn.user("health@example.test")
    val controller = Robolectric.buildActivity(HealthProfileActivity::class.java).setup()
    val list = controller.get().findViewById<RecyclerView>(R.id.health_profile_list)
    // Lets the adapter bind its rows before getChildAt reads them.
    shadowOf(Looper.getMainLooper()).idle()

    // Row 1 under the "General" header: the pregnancy number; pick the second answer.
    list.getChildAt(1).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // Index 1 is the second answer, which the assertion below reads back as a pregnancy number of
    // 2.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(2, HealthProfile.getInstance(controller.get()).pregnancyNumber)

    // The height row opens its picker; in centimetres, 168.
    val title = controller.get().getString(R.string.setting_height)
    // A local function rather than a value, so each call looks the row up again after the save has
    // rebound the list.
    fun heightRow() = SignedIn.row(list, title)
    heightRow().performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val picker = ShadowAlertDialog.getLatestAlertDialog()
    // Child 1 of the units group is the centimetre choice; the next test uses child 0 for ft / in.
    picker.findViewById<ViewGroup>(R.id.units).getChildAt(1).performClick()
    picker.findViewById<EditText>(R.id.cm_height_editor).setText("168")
    picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // Height is a float, so it is compared within 0.01.
    assertEquals(168f, HealthProfile.getInstance(controller.get()).height, 0.01f)
    assertTrue(SignedIn.shows(heightRow(), UnitUtil.formatHeightForPrefs(controller.get(), 168f))) // the row shows it at once

    // Leaving the screen schedules the sync (SyncJob, through WorkManager). Robolectric's WorkManager
    // does not start it (its GreedyScheduler takes the test host for a secondary process), so the
    // test runs the job as WorkManager would, built by the app's worker factory.
    controller.pause().stop()
    val app = SignedIn.app
    // Fails with NoSuchElementException if leaving the screen queued no SyncJob work under this
    // tag.
    val work = WorkManager.getInstance(app).getWorkInfosByTag("kaylee.SyncJob.now").get()
      .first { it.state == WorkInfo.State.ENQUEUED }
    val wm = WorkManagerImpl.getInstance(app)
    val factory = app.workManagerConfiguration.workerFactory
    // Built from the queued work's id and tags, with empty input data, run attempt 0, and
    // WorkManagerImpl's task executor, database and processor for the progress and foreground
    // updaters.
    val params = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0,
      Executors.newSingleThreadExecutor(), wm.workTaskExecutor, factory,
      WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
      WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
    // The factory builds the worker by class name and falls back to the default reflective
    // construction; as a Worker, its doWork runs synchronously on the test thread.
    val job = factory.createWorkerWithDefaultFallback(app, SyncJob::class.java.name, params) as Worker
    assertEquals(ListenableWorker.Result.success(), job.doWork())

    // The pull is made with the user's encrypted token; only pregnancy_number is checked in the
    // pushed profile.
    val profile = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject["health_profiles"]
    assertEquals(2, profile.asJsonObject["pregnancy_number"].asInt)
  }

  @Test fun aHeightTypedInCmIsKeptWhenTheUnitSwitchesToFeet() {
    SignedIn.user("height@example.test")
    val activity = Robolectric.buildActivity(HealthProfileActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    SignedIn.row(activity.findViewById(R.id.health_profile_list), activity.getString(R.string.setting_height)).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val picker = ShadowAlertDialog.getLatestAlertDialog()
    val units = picker.findViewById<ViewGroup>(R.id.units)
    units.getChildAt(1).performClick()
    picker.findViewById<EditText>(R.id.cm_height_editor).setText("168")
    units.getChildAt(0).performClick() // ft / in: 168 cm is 5 ft 6 in
    picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // 168 cm is 66.14 in, shown as 5 ft 6 in; saving in ft / in therefore stores 66 × 2.54 =
    // 167.64 cm.
    assertEquals(66 * 2.54f, HealthProfile.getInstance(activity).height, 0.01f)
  }

  /** A row's holder bound again to a row without an action opens nothing when tapped. */
  @Test fun aRowReboundToOneWithoutAnActionOpensNothing() {
    SignedIn.user("rebind@example.test")
    val list = Robolectric.buildActivity(HealthProfileActivity::class.java).setup().get()
      .findViewById<RecyclerView>(R.id.health_profile_list)
    shadowOf(Looper.getMainLooper()).idle()
    val adapter = list.adapter as SettingDataAdapter
    // Creates and binds a view-type-3 holder by hand, outside the list's own layout.
    val holder = adapter.onCreateViewHolder(list, 3)
    // Bound first to a type-3 row that has an action, so the holder starts out with a working
    // click; if no such row exists, indexOfFirst gives -1 and the bind fails.
    adapter.onBindViewHolder(holder, adapter.items.indexOfFirst { it.viewType == 3 && it.action != null })
    // An added row whose getAction returns null; it is built inside with(adapter) so that the
    // adapter is in scope for the object.
    adapter.items.add(with(adapter) { object : SettingDataAdapter.TitleSubTitle() {
      override val title = "Plain"; override val subtitle = ""
      override fun getKey() = "plain"; override fun getAction(): Runnable? = null; override fun isVisible() = true } })
    // Rebinds the same holder to that last row; its tap must now do nothing.
    adapter.onBindViewHolder(holder, adapter.items.size - 1)
    holder.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // Null because no alert dialog was shown at any point in this test.
    assertNull(ShadowAlertDialog.getLatestAlertDialog())
  }

  /** The born baby's profile, with its row that shows the text tapped. */
  private fun tapBabyRow(email: String, title: Int): DueDateBabyProfileActivity {
    SignedIn.user(email, major = 1)
    // The pregnancy is saved before the activity opens, so the profile finds a born baby;
    // babiesInfo[0] is that baby in the tests below.
    SignedIn.app.userManager.dbModel.savePregnancies(arrayOf(Gson().fromJson(
      """{"id":1,"status":${Pregnancy.Status.BORN.ordinal},"due_date":1,"time_created":1}""", Pregnancy::class.java)))
    val activity = Robolectric.buildActivity(DueDateBabyProfileActivity::class.java).setup().get()
    SignedIn.row(activity.findViewById(R.id.health_profile_list), activity.getString(title)).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  @Test fun nicuDaysTypedIntoThePickerAreSaved() {
    val activity = tapBabyRow("nicu@example.test", R.string.born_baby_nicu)
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    val picker = dialog.findViewById<NumberPicker>(R.id.left)
    // The picker's own text field; single fails if the NumberPicker has no EditText child or has
    // several.
    val typed = (0 until picker.childCount).map { picker.getChildAt(it) }.filterIsInstance<EditText>().single()
    // The text is typed into a focused field, as a user would type it.
    typed.requestFocus()
    typed.setText("12")
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(12, HealthProfile.getInstance(activity).babiesInfo[0].stayedInNICUDays)
  }

  /** Types [inches] into the picker under [tag], in the unit it opens in, switches it to cm and saves. */
  private fun typeInchesThenSwitchToCm(activity: DueDateBabyProfileActivity, tag: String, inches: String) {
    val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    dialog.findViewById<EditText>(R.id.height_editor).setText(inches)
    // Switching to cm (child 1) after typing inches converts the typed value before it is saved.
    dialog.findViewById<ViewGroup>(R.id.units).getChildAt(1).performClick()
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test fun aBirthHeightTypedInInchesIsConvertedWhenTheUnitSwitches() {
    val activity = tapBabyRow("length@example.test", R.string.setting_birth_height)
    typeInchesThenSwitchToCm(activity, "BabyHeightPicker", "20")
    // 20 in × 2.54 = 50.8 cm.
    assertEquals(50.8f, HealthProfile.getInstance(activity).babiesInfo[0].birthHeight, 0.01f)
  }

  @Test fun aHeadCircumferenceTypedInInchesIsConvertedWhenTheUnitSwitches() {
    val activity = tapBabyRow("head@example.test", R.string.hp_baby_head_circum)
    typeInchesThenSwitchToCm(activity, "BabyCircumPicker", "14")
    // 14 in × 2.54 = 35.56 cm.
    assertEquals(35.56f, HealthProfile.getInstance(activity).babiesInfo[0].headCircum, 0.01f)
  }
}
