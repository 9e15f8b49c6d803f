/*
 * Tests StatusChangeActivity and the screens it leads to, each on a freshly signed-in user created
 * by signedIn. That helper stores one pregnancy that is still underway. The born flow goes from
 * the postpartum selector to BornInfoActivity, pushes the BORN status and is verified by pulling
 * the backend directly through pulledPregnancies. Other tests cover reminders being switched off
 * when a BORN pregnancy is saved, a partner (major 0) being unable to change the status, and
 * HealInfoPastActivity finishing with RESULT_OK after its save.
 */
package com.weldetra.android.kaylee.ui.me

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.PostpartumOnboarding
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileBaseAdapter
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity
import com.weldetra.android.kaylee.ui.signup.SignUpActivity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The pregnancy status screen (StatusChangeActivity, StatusChanger). */
@RunWith(RobolectricTestRunner::class)
class StatusChangeTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /** Signs up as SignedIn.user() does, with the sign-up's major flag (1: the mother, 0: a partner). */
  private fun signedIn(email: String, major: Int): User {
    // Registers the account, logs it in, then saves one pregnancy with status 0.
    // aPartnerCannotChangeTheStatus expects this to read back as PREGNANCY.
    server.SignedIn.giveTheDeviceAnAndroidId()
    val user = Gson().fromJson(server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"$email","password":"secret12","first_name":"Kay","major":$major}}""")["dict"], User::class.java)
    app.nurtureAccounts.createAccount(user.email, user.encryptedToken, user.firstName)
    app.userManager.login(user)
    // A due date 10 days ahead in epoch seconds: now / 1000 + 864,000.
    val dueDate = System.currentTimeMillis() / 1000 + 10L * 24 * 3600
    app.userManager.dbModel.savePregnancies(arrayOf(Gson().fromJson(
      """{"id":1,"status":0,"due_date":$dueDate,"time_created":1}""", Pregnancy::class.java)))
    return user
  }

  /**
   * Same polling as in the other screen tests: idle, check, sleep 20 ms, and throw an
   * AssertionError naming the wait after 10,000 ms of uptime.
   */
  private fun idleUntil(what: String, condition: () -> Boolean) {
    val end = SystemClock.uptimeMillis() + 10_000
    while (!condition()) {
      shadowOf(Looper.getMainLooper()).idle()
      if (SystemClock.uptimeMillis() > end) throw AssertionError("timed out: $what")
      Thread.sleep(20)
    }
  }

  /**
   * Makes a fresh HTTP pull on each call, so it can be polled inside idleUntil. The base URL comes
   * from the system property named by server.BackendStandIn.PROPERTY, and the token goes in the
   * Authorization header.
   */
  private fun pulledPregnancies(token: String): List<Map<*, *>> {
    val c = URL(System.getProperty(server.BackendStandIn.PROPERTY) + "service.example/android/users/pull?ts=0")
      .openConnection() as HttpURLConnection
    c.setRequestProperty("Authorization", token)
    val dict = Gson().fromJson(c.inputStream.reader().readText(), Map::class.java)["dict"] as Map<*, *>
    @Suppress("UNCHECKED_CAST")
    return (dict["pregnancies"] as List<Map<*, *>>?).orEmpty()
  }

  @Test fun markTheBabyBornPushesTheStatus() {
    val user = signedIn("mom@example.test", 1)
    val status = Robolectric.buildActivity(StatusChangeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // Selecting postpartum must start BornInfoActivity for a result with request code 20005.
    status.postpartumView.selectorView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val born = shadowOf(status).nextStartedActivityForResult
    assertEquals(BornInfoActivity::class.java.name, born.intent.component!!.className)
    assertEquals(20005, born.requestCode)

    // Built from the captured intent, so it receives whatever extras the status screen passed.
    val info = Robolectric.buildActivity(BornInfoActivity::class.java, born.intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The answers the birthday and breastfeeding rows take.
    val birthday = System.currentTimeMillis() / 1000 - 24 * 3600
    PostpartumOnboarding.getInstance(app).babiesInfo[0].birthTimestamp = birthday
    PostpartumOnboarding.getInstance(app).wantBreastFeed = true
    info.adapter.refresh()
    assertTrue(info.binding.button.isEnabled)
    info.binding.button.performClick()

    // Polls the backend until some pregnancy has the status number BORN.ordinal, then checks that
    // the local status also reads BORN.
    idleUntil("pushed") { pulledPregnancies(user.encryptedToken).any { (it["status"] as Number).toInt() == Pregnancy.Status.BORN.ordinal } }
    assertEquals(Pregnancy.Status.BORN, app.userManager.pregnancyStatus)

    // The page now offers a new pregnancy, in words; its button opens the sign-up for one.
    val again = Robolectric.buildActivity(StatusChangeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(again.hintView.isShown && again.hintView.text.isNotBlank() && again.ctaButton.isShown)
    assertEquals("Start a new pregnancy", again.ctaButton.text.toString())
    // Drains the started-activity queue, so the next read returns only what the click below
    // starts.
    while (shadowOf(again).nextStartedActivity != null) Unit // the screens started so far
    again.ctaButton.performClick()
    val signUp = shadowOf(again).nextStartedActivity
    assertEquals(SignUpActivity::class.java.name, signUp.component!!.className)
    // The sign-up must be opened with signUpType 2; a missing extra would read as 0 and fail.
    assertEquals(2, signUp.getIntExtra("signUpType", 0))

    // Her C-section, checked among the health profile's delivery procedures, is the one the daily log's scar
    // cell asks for (HealthProfile.getHadCSection, read by DdConfMgr.getKeysForDate).
    val profile = Robolectric.buildActivity(HealthProfileActivity::class.java).setup().get()
    val rows = profile.findViewById<RecyclerView>(R.id.health_profile_list)
    // server.SignedIn.row finds the list row showing the given label.
    server.SignedIn.row(rows, app.getString(R.string.hp_delivery_procedure)).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val procedures = (profile.supportFragmentManager.findFragmentByTag(HealthProfileBaseAdapter.CHOICE_PICKER_TAG) as DialogFragment).dialog as AlertDialog
    val options = procedures.findViewById<ListView>(R.id.list)!!
    // single() fails unless exactly one option carries this label.
    val csection = (0 until options.count).single { options.getItemAtPosition(it) == "Cesarean section" }
    options.performItemClick(options.adapter.getView(csection, null, options), csection, csection.toLong())
    procedures.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // Checking the option and confirming must leave hadCSection true on the HealthProfile
    // singleton.
    assertTrue(HealthProfile.getInstance(app).hadCSection)
  }

  @Test fun theBabysBirthSwitchesTheImportedAppointmentsOff() {
    signedIn("born@example.test", 1)
    val db = app.userManager.dbModel
    val imported = app.resources.getStringArray(R.array.import_appt_titles)[1]
    // Saves two reminders, both on. One is an appointment titled with entry 1 of
    // import_appt_titles; the other is a plain reminder with an unrelated title.
    db.saveReminders(arrayOf(Reminder.newEmptyAppointment(app).apply { title = imported; isOn = true },
      Reminder.newEmptyReminder(app).apply { title = "Vitamins"; isOn = true }))
    // Saving a BORN pregnancy must, after one idle, turn off only the imported appointment and
    // leave the plain reminder on.
    db.savePregnancies(arrayOf(Gson().fromJson(
      """{"id":1,"status":${Pregnancy.Status.BORN.ordinal},"due_date":1,"time_created":1}""", Pregnancy::class.java)))
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(mapOf(imported to false, "Vitamins" to true), db.getReminders().associate { it.title to it.isOn })
  }

  @Test fun aPartnerCannotChangeTheStatus() {
    // major 0 makes this user a partner. Tapping both selectors must start nothing and leave the
    // status at PREGNANCY.
    signedIn("partner@example.test", 0)
    val status = Robolectric.buildActivity(StatusChangeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    status.postpartumView.selectorView.performClick()
    status.miscarriageView.selectorView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(shadowOf(status).nextStartedActivity)
    assertEquals(Pregnancy.Status.PREGNANCY, app.userManager.pregnancyStatus)
    assertFalse(status.statusChanger.canSelectPostpartum())
  }

  @Test fun thePriorLossesPageSavesFromAButtonThatShows() {
    signedIn("losses@example.test", 1)
    // Records one earlier loss at week 23, so the page has a prior loss on record.
    HealthProfile.getInstance(app).previousMiscarriages =
      arrayOf(Gson().fromJson("""{"miscarriage_week":23}""", HealthProfile.Miscarriage::class.java))
    // As StatusChangeActivity opens it after a loss, when earlier losses are on record.
    val past = Robolectric.buildActivity(HealInfoPastActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val save = past.findViewById<Button>(R.id.next_action)
    // The save button must both be shown and carry text before it is tapped.
    assertTrue(save.isShown && save.text.isNotBlank())
    save.performClick()
    // The page closes with RESULT_OK once the push has gone through.
    idleUntil("pushed") { past.isFinishing }
    // The page must finish with RESULT_OK, set once the save has gone through.
    assertEquals(Activity.RESULT_OK, shadowOf(past).resultCode)
  }
}
