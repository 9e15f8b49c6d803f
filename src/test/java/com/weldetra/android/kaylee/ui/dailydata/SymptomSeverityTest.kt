package com.weldetra.android.kaylee.ui.dailydata

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.widget.SymptomSeveritySelector
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import server.SignedIn
import java.time.Duration

/** The older log screen saves a symptom's severity where the log's readers find it. */
@RunWith(RobolectricTestRunner::class)
class SymptomSeverityTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  private fun idleUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
      check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
      Thread.sleep(20)
    }
  }

  @Test fun severityOfASymptomIsSavedForTheDay() {
    val signedUp = SignedIn.user()
    // An adult, as the sign-up's age step records it: the older log closes for a minor.
    app.userManager.login(Gson().fromJson(SignedIn.call("users/v2/update_onboarding",
      """{"userinfo":{"major":1}}""", signedUp.encryptedToken)["dict"], User::class.java))
    val today = SimpleDate.today()
    // As the notification's log button opens the older log for today.
    val log = Robolectric.buildActivity(DailyDataActivity::class.java,
      DailyDataActivity.createIntent(app, today)).setup().get()
    // The day's stored values load in the background; the load hands its date to the change manager.
    val changes = DailyDataActivity::class.java.getDeclaredField("changeManager").apply { isAccessible = true }
    idleUntil("the day's stored values") { (changes.get(log) as DailyDataChangeManager).date == today }
    assertFalse(log.isFinishing)

    // On the daily tab, "yes" on a symptoms row opens the symptom screen for its key (request 30).
    val list = log.supportFragmentManager.fragments.filterIsInstance<DailyDataFragment>().single()
      .requireView().findViewById<RecyclerView>(R.id.daily_data_list)
    list.measure(0, 0); list.layout(0, 0, 1080, 20000)
    val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
      .filterIsInstance<DailyDataCellBooleanAndLogsSymptom>().first()
    cell.booleanSelector.trueButton.performClick()
    val opened = shadowOf(log).nextStartedActivityForResult
    assertEquals(30, opened.requestCode)
    val screen = Robolectric.buildActivity(DailyDataSymptomActivity::class.java, opened.intent).setup().get()
    val rows = screen.findViewById<RecyclerView>(R.id.symptom_list)
    rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    // Row 0 is the key's header, row 1 its first symptom: the user picks its second severity.
    val symptom = DdConfMgr.symptomsByKey[cell.dataKey]!![0]
    val selector = rows.getChildAt(1).findViewById<SymptomSeveritySelector>(R.id.viewSelector)
    selector.setSelected(1)
    selector.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

    shadowOf(log).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
    log.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
    idleUntil("the day saved") { log.isFinishing }

    val row = app.userManager.dbModel.getDailyDataForDate(today)
      .single { it.dataKey == cell.dataKey.getName() }
    // The day's rows as the logs read them back hold the severity under the symptom's number.
    assertEquals(2, DailyData.CompoundSymptom.fromJson(row.valStr).symptoms[symptom.getStringKey()])
  }
}
