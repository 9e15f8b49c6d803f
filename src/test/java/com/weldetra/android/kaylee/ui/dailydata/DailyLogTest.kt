package com.weldetra.android.kaylee.ui.dailydata

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.ui.dailydata.picker.MultiChoiceViewHolderSymptom
import com.weldetra.android.kaylee.ui.dailydata.picker.WaterPicker
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyDataAdapter
import com.weldetra.android.kaylee.ui.home.WeekActivity
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard.InsightCardType
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.WeightCell
import com.weldetra.android.kaylee.ui.picker.WeightPicker
import com.weldetra.android.kaylee.ui.widget.WeekViewPager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.AndroidInjection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/**
 * A signed-in user logs today's weight and a symptom in the daily log and
 * saves; the rows are stored and pushed, and the day's cached log status is dropped. A weight the
 * picker refuses is not saved (on a day picked on the week strip); an ultrasound photo uploads.
 */
@RunWith(RobolectricTestRunner::class)
class DailyLogTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication
  private val db: DbModel get() = app.userManager.dbModel

  /** Opens the log as Home's log button does, for today. */
  private fun openLog(): DailyLogActivity {
    val intent = DailyLogActivity.newIntent(app, SimpleDate.now(), DailyLogActivity.TAB_LOG, "log_button")
    val activity = Robolectric.buildActivity(DailyLogActivity::class.java, intent).setup().visible().get()
    waitFor { logList(activity)?.adapter?.itemCount ?: 0 > 0 }
    assertFalse(activity.isFinishing)
    return activity
  }

  private fun waitFor(seconds: Long = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
      check(System.currentTimeMillis() < end) { "timed out" }
      Thread.sleep(20)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
  }

  /** The list of a page of the pager (0: daily log, 1: medical log), found by its adapter. */
  private fun logList(activity: DailyLogActivity, page: Int = 0): RecyclerView? {
    fun find(v: View): RecyclerView? {
      if (v is RecyclerView && v.adapter is DailyDataAdapter && v.parent is RecyclerView &&
        (v.parent as RecyclerView).getChildAdapterPosition(v) == page) return v
      if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
      return null
    }
    return find(activity.binding.logPager)
  }

  /** The cell of the given key, scrolled into view. */
  private fun <T> cell(activity: DailyLogActivity, key: DdConfMgr.DataKey, page: Int = 0): T {
    val list = logList(activity, page)!!
    val position = (list.adapter as DailyDataAdapter).items.indexOfFirst { it.dataKey == key }
    assertTrue("no $key cell", position >= 0)
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    @Suppress("UNCHECKED_CAST")
    return list.findViewHolderForAdapterPosition(position) as T
  }

  /** Taps the weight value, types the weight in kilograms and sets it. */
  private fun enterWeight(activity: DailyLogActivity, kg: String) {
    cell<WeightCell>(activity, DdConfMgr.DataKey.WEIGHT).binding.numberValueText.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val picker = activity.supportFragmentManager.findFragmentByTag("WeightPicker") as WeightPicker
    val dialog = picker.dialog as AlertDialog
    dialog.findViewById<ViewGroup>(R.id.units).getChildAt(1).performClick()
    dialog.findViewById<EditText>(R.id.weight_editor).setText(kg)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun row(date: SimpleDate, key: String) =
    db.getDailyDataForDate(date).firstOrNull { it.dataKey == key }

  @Test fun logWeightAndSymptomForTodaySavedAndPushed() {
    val user = server.SignedIn.user(major = 1)
    server.SignedIn.runWorkManager()
    server.SignedIn.runSyncJob(expected = false) // the sign-up's own push, if any, ends first
    // The week page has counted today as empty; the save must drop that count.
    val week = Robolectric.buildActivity(WeekActivity::class.java).get()
    AndroidInjection.inject(week)
    val today = SimpleDate.now()
    week.dailyStatusCache.logCache.put(today.daysSinceBase(), 0)
    val activity = openLog()

    enterWeight(activity, "65")
    // Nothing lies over the log's pages, and the water cell shows the one row of glasses it binds.
    assertFalse(activity.findViewById<View>(R.id.view_pager).isShown)
    fun pickers(v: View): Int = if (v is WaterPicker) 1 else (0 until ((v as? ViewGroup)?.childCount ?: 0)).sumOf { pickers((v as ViewGroup).getChildAt(it)) }
    assertEquals(1, pickers(cell<DailyDataCellWater>(activity, DdConfMgr.DataKey.WATER).binding.root))
    // The first symptom of the day's symptom cell, logged as mild.
    val symptomKey = (logList(activity)!!.adapter as DailyDataAdapter).items
      .first { DdConfMgr.symptomsByKey.containsKey(it.dataKey) }.dataKey
    val symptoms = cell<MultiChoiceViewHolderSymptom>(activity, symptomKey)
    // Its options stand side by side, each with a width.
    val options = symptoms.binding.picker
    (1 until options.childCount).forEach { assertTrue(server.SignedIn.apart(options.getChildAt(it - 1), options.getChildAt(it))) }
    symptoms.binding.picker.getChildAt(0).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val severity = ShadowDialog.getLatestDialog()
    // A tap on the severity row picks a severity.
    severity.findViewById<View>(R.id.picker).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    severity.findViewById<View>(R.id.button_save).performClick()
    shadowOf(Looper.getMainLooper()).idle()

    activity.binding.saveButton.performClick()
    waitFor { activity.isFinishing }

    assertNull(week.dailyStatusCache.logCache.get(today.daysSinceBase()))
    assertEquals(65f, row(today, "weight")!!.valFloat, 0.01f)
    val symptomRow = row(today, symptomKey.string)!!
    assertTrue(symptomRow.valStr, symptomRow.valStr.isNotEmpty())
    // The newly logged symptom puts the symptoms insight card among the save's updates.
    assertTrue(shadowOf(activity).resultIntent.getIntegerArrayListExtra("key.update")!!.contains(InsightCardType.SYMPTOMS.ordinal))

    // The save enqueues the sync, which pushes the rows to the backend.
    server.SignedIn.runSyncJob()
    val pushed = server.SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject
      .getAsJsonArray("daily_data").map { it.asJsonObject }
    assertTrue(pushed.any { it["data_key"].asString == symptomKey.string })
    assertEquals(65f, pushed.first { it["data_key"].asString == "weight" }["val_float"].asFloat, 0.01f)
  }

  /** A weight typed in pounds is converted when the unit is switched to kilograms, not read as kilograms. */
  @Test fun aWeightTypedInPoundsIsConvertedWhenTheUnitIsSwitched() {
    server.SignedIn.user(major = 1)
    val activity = openLog()
    cell<WeightCell>(activity, DdConfMgr.DataKey.WEIGHT).binding.numberValueText.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = (activity.supportFragmentManager.findFragmentByTag("WeightPicker") as WeightPicker).dialog as AlertDialog
    val editor = dialog.findViewById<EditText>(R.id.weight_editor)
    editor.setText("150") // pounds, the unit shown first
    dialog.findViewById<ViewGroup>(R.id.units).getChildAt(1).performClick()
    assertEquals("68.04", editor.text.toString())
  }

  @Test fun onAnotherDayPickedOnTheWeekStripAWeightOutOfRangeIsRefusedAndNotSaved() {
    server.SignedIn.user("out@example.test", major = 1)
    val activity = openLog()
    // Last week's Wednesday, on the strip's previous page.
    val today = SimpleDate.now()
    val wednesday = today.addDays(-(today.toCalendar().get(Calendar.DAY_OF_WEEK) - 1) - 4)
    val strip = activity.binding.weekView.viewPager
    strip.currentItem = strip.currentItem - 1
    shadowOf(Looper.getMainLooper()).idle()
    val page = (strip.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(strip.currentItem)
    assertEquals("Wed", (page as WeekViewPager.WeekViewHolder).weekView.monitor[3].weekTextView.text.toString())
    page.weekView.monitor[3].dayTextView.performClick()
    waitFor { (logList(activity)!!.adapter as DailyDataAdapter).items.firstOrNull()?.data?.date == wednesday }
    assertEquals(wednesday, activity.viewModel.dateSource.value)

    enterWeight(activity, "5")
    // The picker shows its range warning; the value never reaches the cell.
    assertNotNull(ShadowToast.getTextOfLatestToast())
    assertEquals("", cell<WeightCell>(activity, DdConfMgr.DataKey.WEIGHT).binding.numberValueText.text.toString())
    activity.binding.saveButton.performClick()
    waitFor { activity.isFinishing }
    assertNull(row(wednesday, "weight"))
  }

  @Test fun ultrasoundPhotoIsUploadedAndSavedWithTheDay() {
    server.SignedIn.user("photo@example.test", major = 1)
    val activity = openLog()
    val file = server.SignedIn.picture("scan.jpg")

    // The medical tab's photo cell asks for an image; the picked one is uploaded.
    activity.binding.logPager.currentItem = 1
    waitFor { logList(activity, 1)?.adapter?.itemCount ?: 0 > 0 }
    cell<RecyclerView.ViewHolder>(activity, DdConfMgr.DataKey.MED_ULTRASOUND_PHOTO, 1)
      .itemView.findViewById<View>(R.id.container).performClick()
    val pick = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    val photoCell = { activity.viewModel.medicalCellsSource.value!!.first { it.dataKey == DdConfMgr.DataKey.MED_ULTRASOUND_PHOTO } }
    waitFor(20) { !photoCell().data.valStr.isNullOrEmpty() }

    activity.binding.saveButton.performClick()
    waitFor { activity.isFinishing }
    // The path is the one the backend answered for the uploaded image.
    val path = row(SimpleDate.now(), "ultrasound")!!.valStr
    assertTrue(path, path.startsWith("https://service.example/medical_images/"))
  }

  /** Leaving the day's log (DailyDataActivity) while its photo uploads closes the upload's dialog, which no answer closes then. */
  @Test fun leavingWhileAPhotoUploadsClosesTheUploadDialog() {
    server.SignedIn.user("leaving@example.test", major = 1)
    val log = Robolectric.buildActivity(DailyDataActivity::class.java, DailyDataActivity.createIntent(app, SimpleDate.today())).setup()
    shadowOf(log.get()).callOnActivityResult(40001, Activity.RESULT_OK, Intent().setData(Uri.fromFile(server.SignedIn.picture("scan.jpg"))))
    val uploading = ShadowDialog.getLatestDialog()
    assertTrue(uploading.isShowing)
    log.pause()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(uploading.isShowing)
  }
}
