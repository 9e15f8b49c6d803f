package com.weldetra.android.kaylee.ui.signup

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.gson.Gson
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The onboarding questionnaire (SignUpActivity and SignUpFlowManager's steps). */
@RunWith(RobolectricTestRunner::class)
class OnboardingQuestionnaireTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /**
   * Signed up on the stand-in and signed in without a pregnancy, as WelcomeActivity leaves a user
   * before it opens SignUpActivity.createSignUpIntent.
   */
  private fun userWithoutPregnancy(email: String): User {
    server.SignedIn.giveTheDeviceAnAndroidId()
    val user = Gson().fromJson(server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"$email","password":"secret12","first_name":"Ann"}}""")["dict"], User::class.java)
    app.userManager.clearLocalData()
    app.userManager.login(user)
    app.nurtureAccounts.createAccountWithMissInfo(user.email, user.encryptedToken, user.firstName, true)
    return user
  }

  private fun open(intent: android.content.Intent): SignUpActivity {
    val activity = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  @Test fun flowStartsByHowItIsOpenedAndEndsAfterTheDueDate() {
    userWithoutPregnancy("branches@example.test")
    // Missing info (Welcome's signed-in user without a pregnancy) starts at the due date.
    val missInfo = open(SignUpActivity.createSignUpIntent(app, false))
    assertEquals(SignUpFlowManager.enter_due_date, missInfo.currentStep)
    assertTrue(missInfo.supportFragmentManager.findFragmentByTag("enter_due_date") is DueDateFragment)
    // A plain start asks for the account first; an invited partner starts on the partner page.
    assertEquals(SignUpFlowManager.account_info, Robolectric.buildActivity(SignUpActivity::class.java,
      android.content.Intent(app, SignUpActivity::class.java)).create().get().currentStep)
    assertEquals(SignUpFlowManager.invited_partner, Robolectric.buildActivity(SignUpActivity::class.java,
      SignUpActivity.createInviteIntent(app, false, null)).create().get().currentStep)

    // Step order: the account leads to the due date, or to the partner page for a partner; the
    // partner page leads to the due date; the due date (and every question step) ends the flow.
    val prefs = OnboardingPref(app)
    OnboardingPref.setAsPartner(false)
    assertEquals("enter_due_date", SignUpFlowManager.nextStep("account_info", prefs))
    OnboardingPref.setAsPartner(true)
    assertEquals("invited_partner", SignUpFlowManager.nextStep("account_info", prefs))
    assertEquals("enter_due_date", SignUpFlowManager.nextStep("invited_partner", prefs))
    for (last in listOf("enter_due_date", "enter_last_circle", "enter_bmi", "how_get_pregnant", "which_clinic")) {
      assertNull(last, SignUpFlowManager.nextStep(last, prefs))
    }
  }

  @Test fun dueDateStepSendsTheOnboardingAndOpensHome() {
    val user = userWithoutPregnancy("walk@example.test")
    val activity = open(SignUpActivity.createSignUpIntent(app, false))

    // Tap the due-date page's "Next" button (bottom centre, 16dp above the edge) with its default date.
    val compose = activity.findViewById<View>(R.id.innerContent)
    val density = compose.resources.displayMetrics.density
    val x = compose.width / 2f
    val y = compose.height - 40 * density
    val now = SystemClock.uptimeMillis()
    compose.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    compose.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))

    // The page's default due date is 250 days from today (sent with the current time of day).
    val expectedDue = SimpleDate.now().addDays(250).calendarEpochSeconds()
    val deadline = System.currentTimeMillis() + 15000
    var next: android.content.Intent? = null
    while (next == null && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      next = shadowOf(activity).nextStartedActivity
      Thread.sleep(50)
    }
    assertEquals(HomeActivity::class.java.name, next?.component?.className)
    // The pregnancy the backend made from the answer is stored on the device...
    assertEquals(expectedDue.toDouble(), app.userManager.dbModel.latestPregnancy.dueDateTimestamp.toDouble(), 600.0)
    // ...and the backend keeps it for the user.
    val pulled = server.SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject
    assertEquals(expectedDue.toDouble(), pulled["pregnancies"].asJsonArray[0].asJsonObject["due_date"].asDouble, 600.0)
  }
}
