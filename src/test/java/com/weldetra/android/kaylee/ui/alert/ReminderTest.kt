/*
 * Exercises AlertActivity, the alerts screen, on a 1080 by 1920 phone configuration. add opens it
 * on a type's tab and taps the add button. It fills the editor dialog's name and note, sets a time
 * two hours ahead through the editor fragment's date and time callbacks, and confirms. Tests
 * follow an appointment into the tab's list, back into the editor on tap, to the server after a
 * sync job, and through the suggested-appointments import, and follow a reminder to its alarm, its
 * notification and the link its tap carries. The last two check getNextAlarmAlertAfter for weekly
 * and monthly repeats from a fixed start.
 */
package com.weldetra.android.kaylee.ui.alert

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.reminder.AppointmentConf
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.SignedIn
import java.time.Duration
import java.util.Calendar

/** Add a reminder, its alarm fires, the notification shows and opens the reminders; appointments are listed and pushed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
class ReminderTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /**
   * Runs main-looper tasks due within the next ms milliseconds and moves the looper clock forward
   * by that much, unlike idle(), which runs only what is due now.
   */
  private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * Set by add and by tests that build the screen directly, so close() pauses whichever screen was
   * opened last.
   */
  private lateinit var opened: ActivityController<AlertActivity>

  /** The event bus outlives a test: the screen stops listening before the next test's adds. */
  @After fun close() {
    // Tests that never open the screen leave it unset, hence the isInitialized check.
    if (::opened.isInitialized) opened.pause()
  }

  /** Opens the alerts on the tab of the type and adds one through the add button, due in two hours, with a typed note. */
  private fun add(type: AlertType, name: String, note: String = ""): AlertActivity {
    opened = Robolectric.buildActivity(AlertActivity::class.java,
      AlertActivity.createIntent(RuntimeEnvironment.getApplication(), type, null)).setup()
    val alerts = opened.get()
    // Gives tasks posted during setup 100 ms of looper time before the tap.
    idleFor(100)
    alerts.binding.fab.performClick()
    // The editor dialog appears only after the looper runs, so idleUntil waits for it.
    SignedIn.idleUntil { ShadowDialog.getLatestDialog() != null }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val editor = alerts.supportFragmentManager.fragments.filterIsInstance<AppointmentEditorDialogFragment>().single()
    dialog.findViewById<EditText>(R.id.name)!!.setText(name)
    dialog.findViewById<EditText>(R.id.note)!!.setText(note)
    // Two hours ahead of now, with every date part read from this one Calendar, so a time that
    // crosses midnight stays consistent: 23:10 becomes 01:10 on the next day.
    val at = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
    // The pickers are skipped: the editor's callbacks get a null view, and MONTH is passed on
    // zero-based, as a date picker reports it.
    editor.onDateSet(null, at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
    editor.onTimeSet(null, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
    // The positive button saves; nothing is awaited here, so callers wait for the result
    // themselves.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    return alerts
  }

  @Test fun anAddedAppointmentIsListedAndPushed() {
    val user = SignedIn.user(major = 1)
    SignedIn.runWorkManager()
    SignedIn.runSyncJob(expected = false) // the sign-up's own push, if any, ends first
    val alerts = add(AlertType.APPOINTMENT, "Glucose test", "Fast from midnight")
    val tab = alerts.supportFragmentManager.fragments.filterIsInstance<AppointmentFragment>().single()
    // Each poll moves the looper on 200 ms, so the list's posted updates run until the new title
    // is in the adapter.
    SignedIn.idleUntil { idleFor(200); tab.adapter.items.any { it.title == "Glucose test" } }
    // Its row is on the screen.
    val shown = ArrayList<View>().also { tab.requireView().findViewsWithText(it, "Glucose test", View.FIND_VIEWS_WITH_TEXT) }
    // getGlobalVisibleRect returns false for a view wholly clipped or off screen, so the row is
    // really laid out in view.
    assertTrue(shown.single().getGlobalVisibleRect(Rect()))
    assertNotNull(alerts.binding.fab.background) // and the add button shows its placeholder
    // A tap on it reopens it in the editor.
    val added = ShadowDialog.getLatestDialog()
    val at = IntArray(2).also { shown.single().getLocationInWindow(it) }
    // The tap goes through the decor view at 10 px inside the row's top-left window position, so
    // the list's own touch handling has to pick the row.
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) alerts.window.decorView
      .dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10f, at[1] + 10f, 0))
    SignedIn.idleUntil { ShadowDialog.getLatestDialog() !== added }
    val reopened = ShadowDialog.getLatestDialog()
    assertTrue(reopened !== added && reopened.isShowing)
    assertEquals("Glucose test", reopened.findViewById<EditText>(R.id.name).text.toString())
    reopened.dismiss()
    fun pushed() = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject.getAsJsonArray("reminders")
      ?.map { it.asJsonObject }?.singleOrNull { it["title"]?.toString() == "\"Glucose test\"" }
    SignedIn.runSyncJob()
    // The pushed row carries is_appt 1 and the note typed in the editor.
    assertEquals(1, pushed()!!["is_appt"].asInt)
    assertEquals("Fast from midnight", pushed()!!["note"].asString)

    // The tab's import offers one suggested appointment for each interval of AppointmentConf.
    tab.importAppt()
    // The suggestions dialog fragment is shown later, so it is looked up by its tag until it is
    // there.
    SignedIn.idleUntil { alerts.supportFragmentManager.findFragmentByTag("SuggestedAppointmentsDialogFragment") != null }
    val suggested = (alerts.supportFragmentManager.findFragmentByTag("SuggestedAppointmentsDialogFragment") as SuggestedAppointmentsDialogFragment).dialog!!
    assertEquals(AppointmentConf.intervals.size + 1, suggested.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount) // and a hint row
  }

  @Test fun anAppointmentsDateAndTimeAreSetByTappingTheirWords() {
    SignedIn.user(major = 1)
    opened = Robolectric.buildActivity(AlertActivity::class.java,
      AlertActivity.createIntent(RuntimeEnvironment.getApplication(), AlertType.APPOINTMENT, null)).setup()
    idleFor(100)
    SignedIn.tap(opened.get().binding.fab)
    SignedIn.idleUntil { ShadowDialog.getLatestDialog() != null }
    val editor = ShadowDialog.getLatestDialog() as AlertDialog
    val date = editor.findViewById<View>(R.id.start_date).findViewWithTag<TextView>("date")
    val time = editor.findViewById<View>(R.id.start_date).findViewWithTag<TextView>("time")

    // The date picker opens from the date words; updateDate takes a zero-based month, so MARCH is
    // the third month, and the positive button applies it.
    SignedIn.tap(date)
    val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
    datePicker.updateDate(2027, Calendar.MARCH, 9)
    SignedIn.tap(datePicker.getButton(DialogInterface.BUTTON_POSITIVE))
    SignedIn.tap(time)
    val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
    timePicker.updateTime(14, 5)
    SignedIn.tap(timePicker.getButton(DialogInterface.BUTTON_POSITIVE))
    // Only the year is checked in the date text, while the time must read 14:05.
    assertTrue(date.text.contains("2027"))
    assertEquals("14:05", time.text.toString())
    assertEquals("Title", editor.findViewById<EditText>(R.id.name).hint) // the inputs say what goes in them
    assertEquals("Note", editor.findViewById<EditText>(R.id.note).hint)
  }

  @Test fun theEmptyAppointmentsTabShowsItsMessageAndImports() {
    SignedIn.user(major = 1)
    SignedIn.runWorkManager()
    opened = Robolectric.buildActivity(AlertActivity::class.java,
      AlertActivity.createIntent(RuntimeEnvironment.getApplication(), AlertType.APPOINTMENT, null)).setup()
    val alerts = opened.get()
    idleFor(100)
    val tab = alerts.supportFragmentManager.fragments.filterIsInstance<AppointmentFragment>().single()
    val message = tab.requireView().findViewById<TextView>(R.id.empty_appt_msg)
    val import = tab.requireView().findViewById<TextView>(R.id.empty_import_appt)
    // While the tab is empty, both the message and the import link must have text and be at least
    // partly on screen.
    for (shown in listOf(message, import)) assertTrue(shown.text.isNotBlank() && shown.getGlobalVisibleRect(Rect()))

    SignedIn.tap(import)
    SignedIn.idleUntil { alerts.supportFragmentManager.findFragmentByTag("SuggestedAppointmentsDialogFragment") != null }
    val suggested = (alerts.supportFragmentManager.findFragmentByTag("SuggestedAppointmentsDialogFragment") as SuggestedAppointmentsDialogFragment).dialog as AlertDialog
    SignedIn.tap(suggested.getButton(DialogInterface.BUTTON_POSITIVE))
    // Confirming adds the suggestions; allReminders fills after posted work, so it is polled in
    // 200 ms steps.
    SignedIn.idleUntil { idleFor(200); tab.adapter.allReminders.isNotEmpty() }
    assertTrue(!message.isShown && tab.requireView().findViewById<View>(R.id.appointment_list).isShown)
    // Those dated today or later are on, and the reminder job arms an alarm for one of them.
    val coming = tab.adapter.allReminders.filter { !SimpleDate.fromCalendar(it.startDate).isBefore(SimpleDate.today()) }
    assertTrue(coming.isNotEmpty() && coming.all { it.isOn })
    val alarms = shadowOf(alerts.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    SignedIn.idleUntil { idleFor(200); alarms.peekNextScheduledAlarm() != null }
    // The next alarm's PendingIntent carries the reminder in a string extra, which must contain
    // the uuid of the first coming suggestion.
    assertTrue(shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent.getStringExtra("reminder")!!.contains(coming.first().uuid))
  }

  @Test fun aReminderAlarmShowsItsNotification() {
    SignedIn.user(major = 1)
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    SignedIn.runWorkManager()

    // As Home's side menu opens the reminders.
    add(AlertType.REMINDER, "Take vitamins")

    // The reminder job arms an alarm for it; the alarm fires.
    val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    SignedIn.idleUntil { idleFor(200); alarms.peekNextScheduledAlarm() != null }
    // nextScheduledAlarm takes the alarm off the shadow's schedule, unlike peek, and sending its
    // operation delivers it without moving the clock to its time.
    alarms.nextScheduledAlarm!!.operation!!.send()

    val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    SignedIn.idleUntil { idleFor(200); notifications.allNotifications.isNotEmpty() }
    val shown = notifications.allNotifications.single()
    // The content text is the reminder's name, since add typed an empty note.
    assertEquals("Take vitamins", shadowOf(shown).contentText.toString())

    // Its tap opens Home with the reminder link, which opens the reminders.
    shown.contentIntent.send()
    val home = shadowOf(app).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, home.component!!.className)
    assertEquals(2, com.weldetra.android.kaylee.link.LinkMatcher.matchUriCode(home.data))
  }

  /** A reminder repeating from Monday 8 March 2027, 9:00, that rings at its time. */
  private fun repeating(repeat: AppointmentConf.Repeat) = Reminder.newEmptyReminder(RuntimeEnvironment.getApplication()).apply {
    this.repeat = repeat.code
    alert = AppointmentConf.AlarmAlert.AT_TIME.code
    // Calendar months are zero-based, so MARCH with day 8 gives 8 March 2027.
    startDate = Calendar.getInstance().apply { set(2027, Calendar.MARCH, 8, 9, 0, 0) }
  }

  @Test fun aWeeklyReminderRingsOnItsStartsWeekday() {
    val wednesday = Calendar.getInstance().apply { set(2027, Calendar.MARCH, 10, 12, 0, 0) }
    // Asked from Wednesday 10 March at noon, the next weekly ring falls on Monday 15 March, the
    // start's weekday, not on the 17th, seven days after the asked time.
    val next = repeating(AppointmentConf.Repeat.WEEKLY).getNextAlarmAlertAfter(wednesday)!!
    // SimpleDate's month is one-based here, unlike Calendar's: 3 is March.
    assertEquals(SimpleDate(2027, 3, 15), SimpleDate.fromCalendar(next))
  }

  @Test fun aMonthlyReminderRingsOnItsStartsDayOfMonth() {
    val laterThatMonth = Calendar.getInstance().apply { set(2027, Calendar.MARCH, 20, 12, 0, 0) }
    // Asked from 20 March, the next monthly ring is 8 April, the start's day of the month, not 20
    // April.
    val next = repeating(AppointmentConf.Repeat.MONTHLY).getNextAlarmAlertAfter(laterThatMonth)!!
    assertEquals(SimpleDate(2027, 4, 8), SimpleDate.fromCalendar(next))
  }
}
