package com.weldetra.android.kaylee.ui.landing

import server.SignedIn.idleUntil
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.DatePicker
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.api.user.UserApiInternal
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserDueDateFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserEmailFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserNameFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserPasswordFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserPrivacyPolicyFragment
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.widget.MaterialDatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import java.util.Calendar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A new user signs up by e-mail from Welcome and lands on Home. */
@RunWith(RobolectricTestRunner::class)
class SignUpByEmailTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }

    /** Joins the thread on which Welcome signs out (started in its onCreate). */
    fun waitForWelcomeSignOut() {
      Thread.getAllStackTraces().keys.filter { t ->
        t != Thread.currentThread() && t.stackTrace.any { it.className.startsWith(WelcomeActivity::class.java.name) && it.methodName == "run" }
      }.forEach { it.join(3000) }
      shadowOf(Looper.getMainLooper()).idle()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  @Test fun newUserSignsUpByEmailFromWelcomeAndLandsOnHome() {
    // The stand-in splits devices by id into the sign-up test groups; this one is in group 1.
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcde1")
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    // Welcome signs out on a thread of its own (which also clears the stored test group, so the
    // sign-up screen asks the stand-in again); wait for it as a user's first taps would.
    waitForWelcomeSignOut()

    welcome.findViewById<View>(R.id.sign_up).performClick()
    val started = shadowOf(welcome).nextStartedActivityForResult
    assertEquals(NewSignUpActivity::class.java.name, started.intent.component!!.className)
    shadowOf(welcome).nextStartedActivity

    // One step a page: name, e-mail (checked with the backend), password, birthday, due date, privacy.
    val signUp = Robolectric.buildActivity(NewSignUpActivity::class.java, started.intent).setup().get()
    fun step(step: Class<*>, act: () -> Unit) {
      idleUntil { step.isInstance(signUp.supportFragmentManager.findFragmentById(R.id.container)) }
      assertEquals(step, signUp.supportFragmentManager.findFragmentById(R.id.container)!!.javaClass)
      act()
      shadowOf(Looper.getMainLooper()).idle()
    }
    step(NewUserNameFragment::class.java) {
      assertTrue(server.SignedIn.apart(signUp.findViewById(R.id.name), signUp.findViewById(R.id.nextButton)))
      assertEquals("Name", signUp.findViewById<EditText>(R.id.name).hint.toString())
      assertEquals(View.GONE, signUp.findViewById<View>(R.id.input_edit_text).visibility) // nothing reads it
      signUp.findViewById<EditText>(R.id.name).setText("Ann Lee")
      signUp.findViewById<View>(R.id.nextButton).performClick()
    }
    step(NewUserEmailFragment::class.java) {
      assertEquals("Email", signUp.findViewById<EditText>(R.id.emailEdit).hint.toString())
      signUp.findViewById<EditText>(R.id.emailEdit).setText("ann@example.test")
      signUp.findViewById<View>(R.id.second_label).performClick()
    }
    step(NewUserPasswordFragment::class.java) {
      val rules = signUp.findViewById<ViewGroup>(R.id.passwordConstraints)
      assertEquals("Numeric", (rules.getChildAt(3) as TextView).text.toString()) // each rule whole
      assertTrue(server.SignedIn.apart(signUp.findViewById(R.id.password), signUp.findViewById(R.id.nextButton)))
      assertEquals("Password", signUp.findViewById<EditText>(R.id.password).hint.toString())
      assertEquals(View.GONE, signUp.findViewById<View>(R.id.password_input).visibility) // nothing reads it
      signUp.findViewById<EditText>(R.id.password).setText("Secret123!")
      signUp.findViewById<View>(R.id.nextButton).performClick()
    }
    step(NewUserBirthdayFragment::class.java) {
      signUp.findViewById<DatePicker>(R.id.date_picker).updateDate(1990, 4, 2)
      signUp.findViewById<View>(R.id.second_label).performClick()
    }
    step(NewUserDueDateFragment::class.java) {
      // Its emoji stands on the link's first character, then come its words.
      assertEquals("Don't know your due date?", signUp.findViewById<TextView>(R.id.doNotKnowDueDate).text.substring(2))
      val due = SimpleDate.now().addDays(100).toCalendar()
      signUp.findViewById<DatePicker>(R.id.pickerDate).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH))
      signUp.findViewById<View>(R.id.nextButton).performClick()
    }
    step(NewUserPrivacyPolicyFragment::class.java) {
      signUp.findViewById<CheckBox>(R.id.gdprCheckBox).isChecked = true
      signUp.findViewById<View>(R.id.nextButton).performClick()
    }

    idleUntil { shadowOf(signUp).peekNextStartedActivity() != null }
    val home = shadowOf(signUp).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, home.component!!.className)
    assertEquals("ann@example.test", app.userManager.user!!.email)
    // Born in 1990: the backend marks her of age, so the daily log and status changes are hers.
    assertTrue(app.userManager.user!!.isMajor)
    assertNotNull(app.nurtureAccounts.authToken)
    assertNotNull(app.userManager.dbModel.latestPregnancy)
    assertTrue(signUp.isFinishing)
  }

  @Test fun anUnderSixteenBirthdayLocksTheAppByAge() {
    server.SignedIn.giveTheDeviceAnAndroidId()
    val signUp = Robolectric.buildActivity(NewSignUpActivity::class.java).setup().get()
    idleUntil { signUp.findViewById<View>(R.id.name) != null }
    assertTrue(server.SignedIn.apart(signUp.findViewById(R.id.name), signUp.findViewById(R.id.email)))
    for ((id, hint) in listOf(R.id.name to "Name", R.id.email to "Email", R.id.password to "Password"))
      assertEquals(hint, signUp.findViewById<EditText>(id).hint.toString())
    for ((id, hint) in listOf(R.id.birthday_picker to "Birthday", R.id.dueDatePicker to "Due date"))
      assertEquals(hint, signUp.findViewById<MaterialDatePicker>(id).hint.toString())
    // Leaving the e-mail line empty shows its error, which its section draws right under it.
    val email = signUp.findViewById<EditText>(R.id.email)
    email.onFocusChangeListener.onFocusChange(email, false)
    val emailSection = signUp.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.email_section)
    assertEquals(signUp.getString(R.string.sign_up_email_wrong), emailSection.error.toString())
    assertTrue(generateSequence(email.parent) { it.parent }.contains(emailSection))
    signUp.findViewById<EditText>(R.id.name).setText("Kid Lee")
    signUp.findViewById<EditText>(R.id.email).setText("kid@example.test")
    signUp.findViewById<EditText>(R.id.password).setText("Secret123!")
    pick(signUp.findViewById(R.id.birthday_picker), SimpleDate.now().addYears(-10))
    pick(signUp.findViewById(R.id.dueDatePicker), SimpleDate.now().addDays(100))
    signUp.findViewById<CheckBox>(R.id.gdprCheckBox).isChecked = true
    signUp.findViewById<View>(R.id.nextButton).performClick()
    shadowOf(Looper.getMainLooper()).idle()

    assertTrue(GlobalPrefs(app).getBoolean("age_limited", false))
    assertTrue(signUp.isFinishing)
    // No sign-up request goes out, so no account opens Home.
    idleUntil { shadowOf(signUp).peekNextStartedActivity() != null }
    assertNull(shadowOf(signUp).peekNextStartedActivity())
    // The next start meets the lock: the welcome page shows the age-limit view alone.
    val welcome = Robolectric.buildActivity(NewWelcomeActivity::class.java).setup().get()
    idleUntil { welcome.findViewById<TextView>(R.id.hint) != null }
    assertTrue(welcome.findViewById<TextView>(R.id.hint).text.contains("16 years old"))
  }

  /** The last cycle picked in the "don't know" dialog gives the due date once the dialog closes. */
  @Test fun theCyclePickedInTheEstimateDialogGivesTheDueDate() {
    server.SignedIn.giveTheDeviceAnAndroidId()
    val controller = Robolectric.buildActivity(NewSignUpActivity::class.java).setup()
    val signUp = controller.get()
    idleUntil { signUp.findViewById<View>(R.id.doNotKnowDueDate) != null }
    signUp.findViewById<View>(R.id.doNotKnowDueDate).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = signUp.supportFragmentManager.findFragmentByTag("NewEstimateDueDateDialog")!!.requireView()
    val start = SimpleDate.now().addDays(-30)
    dialog.findViewById<DatePicker>(R.id.date_picker).updateDate(start.year, start.monthOfYear - 1, start.dayOfMonth)
    val length = dialog.findViewById<NumberPicker>(R.id.lengthPicker)
    val typed = (0 until length.childCount).map { length.getChildAt(it) }.filterIsInstance<EditText>().single()
    typed.setText("32")
    typed.onFocusChangeListener.onFocusChange(typed, false)
    dialog.findViewById<View>(R.id.closeButton).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(start.addDays(284).toString(), signUp.findViewById<MaterialDatePicker>(R.id.dueDatePicker).date.toString())
    controller.pause() // leaves the event bus, which the next test's sign-up shares
  }

  @Test fun aFailedEmailCheckTakesTheSpinnerAwayAndStaysOnTheEmailPage() {
    val model = NewSignUpV2ViewModel(app)
    model.currentStepIndex.value = model.flowSteps.indexOf(SignUpFlowStep.EMAIL)
    // Every account call fails as with no network.
    val offline = java.lang.reflect.Proxy.newProxyInstance(UserApiInternal::class.java.classLoader,
      arrayOf(UserApiInternal::class.java)) { _, _, _ -> rx.Observable.error<Any>(java.io.IOException("no network")) } as UserApiInternal
    model.userClient = UserClient(app) { offline }
    kotlinx.coroutines.runBlocking { model.moveToNextWithCheck(app) }
    assertFalse(model.isLoading.value)
    assertEquals(SignUpFlowStep.EMAIL, model.currentStep.value)
  }

  /** Sets a date as the picker's dialog does on OK. */
  private fun pick(picker: MaterialDatePicker, date: SimpleDate) {
    picker.setDate(date)
    picker.onDateSetListener!!.updateSelectedDate()
  }
}
