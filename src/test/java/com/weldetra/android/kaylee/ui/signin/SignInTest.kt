package com.weldetra.android.kaylee.ui.signin

import server.SignedIn.idleUntil
import android.os.Looper
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.landing.SignUpByEmailTest
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity
import com.weldetra.android.kaylee.utils.ClickUtil
import com.weldetra.android.nurture.R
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
import org.robolectric.shadows.ShadowToast

/** Signing in by e-mail and password. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /**
   * A getter, so each read returns the current test's Application rather than one held from an
   * earlier test.
   */
  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /** An account on the backend with a pregnancy, not signed in on this device. */
  private fun accountOnServer(email: String, password: String) {
    // The signup reply carries the token under "dict"; the onboarding update below needs that
    // token to find this user.
    val token = server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"$email","password":"$password","first_name":"Bo"}}""")["dict"]
      .asJsonObject["encrypted_token"].asString
    // Seconds, not milliseconds: now plus 100 × 24 × 3600 = 8,640,000 s, so the pregnancy is due
    // 100 days from now.
    val dueDate = System.currentTimeMillis() / 1000 + 100L * 24 * 3600
    server.SignedIn.call("users/v2/update_onboarding", """{"onboardinginfo":{"due_date":$dueDate}}""", token)
  }

  /**
   * Idles the looper once, which runs local checks but does not wait for network answers; callers
   * poll with idleUntil for those.
   */
  private fun signIn(activity: SignInActivity, email: String, password: String) {
    activity.findViewById<EditText>(R.id.email).setText(email)
    activity.findViewById<EditText>(R.id.password).setText(password)
    activity.findViewById<View>(R.id.sign_in_button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test fun wrongPasswordShowsTheServersErrorAndStaysThenTheRightOneOpensHome() {
    server.SignedIn.giveTheDeviceAnAndroidId()
    accountOnServer("bo@example.test", "Right123!")
    // Welcome's "Log in" link opens the sign-in page.
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    SignUpByEmailTest.waitForWelcomeSignOut()
    assertEquals("Sign up", welcome.findViewById<TextView>(R.id.sign_up).text.toString())
    val logIn = welcome.findViewById<TextView>(R.id.log_in)
    (logIn.text as Spanned).getSpans(0, logIn.length(), ClickableSpan::class.java).single().onClick(logIn)
    val opened = shadowOf(welcome).nextStartedActivity
    assertEquals(SignInActivity::class.java.name, opened.component!!.className)
    // Built from the intent the welcome page started, so whatever extras it put there reach the
    // screen.
    val signIn = Robolectric.buildActivity(SignInActivity::class.java, opened).setup().get()
    assertEquals("Email", signIn.findViewById<EditText>(R.id.email).hint.toString())
    assertEquals("Password", signIn.findViewById<EditText>(R.id.password).hint.toString())
    assertTrue(signIn.findViewById<EditText>(R.id.password).transformationMethod is PasswordTransformationMethod) // typed as dots
    for (stray in listOf(R.id.email_input, R.id.password_input)) assertEquals(View.GONE, signIn.findViewById<View>(stray).visibility)
    assertEquals("Log in", signIn.findViewById<TextView>(R.id.titleTextView).text.toString())
    assertNotNull(signIn.findViewById<ImageView>(R.id.logo_image_view).drawable)

    // An empty e-mail is rejected before any request is sent, so a single idle is enough for the
    // toast to show.
    signIn(signIn, "", "Right123!")
    assertEquals(signIn.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast())

    signIn(signIn, "bo@example.test", "wrong")
    idleUntil { ShadowToast.getTextOfLatestToast() == "Wrong email or password" }
    assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast())
    // Nothing may change on failure: the screen stays open, no activity starts and no user is
    // stored.
    assertFalse(signIn.isFinishing)
    assertNull(shadowOf(signIn).peekNextStartedActivity())
    assertNull(app.userManager.user)

    // 400 ms is more than the 350 ms gap, so the next tap is not swallowed.
    Thread.sleep(400) // ClickUtil lets one sign-in tap through every 350 ms
    // RxJava hands an error thrown on the main thread to its handler, which ends the app on a device.
    var crash: Throwable? = null
    // Replaces the test thread's handler so that such an error is recorded and checked, rather
    // than ending the run.
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
    signIn(signIn, "bo@example.test", "Right123!")
    idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }
    assertEquals(HomeActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
    assertEquals("bo@example.test", app.userManager.user!!.email)
    // The account's auth token must be the same token the signed-in user holds.
    assertEquals(app.userManager.user!!.encryptedToken, app.nurtureAccounts.authToken)
    assertNull(crash) // logging the login (Facebook SDK included) ran without a throw
  }

  /** Leaving the page while the sign-in request runs does not lose it: on the answer, home opens. */
  @Test fun leavingWhileSigningInStillOpensHome() {
    server.SignedIn.giveTheDeviceAnAndroidId()
    accountOnServer("cy@example.test", "Right123!")
    val controller = Robolectric.buildActivity(SignInActivity::class.java).setup()
    val signIn = controller.get()
    // The serial executor runs its tasks in order, so the latch opens only after every task queued
    // before it has finished.
    java.util.concurrent.CountDownLatch(1).also { done -> android.os.AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() } }.await() // onResume's sign-out ran
    signIn.findViewById<EditText>(R.id.email).setText("cy@example.test")
    signIn.findViewById<EditText>(R.id.password).setText("Right123!")
    // Zero makes this tap count as the first, whatever time an earlier click left behind.
    ClickUtil.lastClickTime = 0
    signIn.findViewById<View>(R.id.sign_in_button).performClick()
    controller.pause().stop() // the answer reaches the main thread only after she left
    idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }
    assertEquals(HomeActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
  }
}
