package com.weldetra.android.kaylee.ui.signin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.weldetra.android.kaylee.ui.home.HomeActivity
import server.SignedIn.idleUntil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.ui.MFACheckActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** A user with multi-factor auth on signs in with the code texted to her phone. */
@RunWith(RobolectricTestRunner::class)
class MfaSignInTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** POSTs a form to the stand-in, as the MFA service does. */
  private fun form(endpoint: String, body: String, token: String) {
    // The body is sent as given, so callers pass values already form-encoded; a nonzero rc fails
    // the test inside this helper.
    val c = URL(System.getProperty(server.BackendStandIn.PROPERTY) + "account.app.example/android/" + endpoint)
      .openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    c.setRequestProperty("Authorization", token)
    c.outputStream.use { it.write(body.toByteArray()) }
    assertEquals(0, com.google.gson.JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["rc"].asInt)
  }

  @Test fun signInAsksForTheTextedCodeAndSendsItsTokenOnce() {
    val standIn = server.StandIn.start()
    server.SignedIn.giveTheDeviceAnAndroidId()
    val token = server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"mfa@example.test","password":"Right123!","first_name":"Mo"}}""")["dict"]
      .asJsonObject["encrypted_token"].asString
    server.SignedIn.call("users/v2/update_onboarding",
      """{"onboardinginfo":{"due_date":${System.currentTimeMillis() / 1000 + 100L * 24 * 3600}}}""", token)
    form("user/mfa/send_code", "country_code=1&phone_number=4155550123", token)
    form("user/mfa/turn_on", "country_code=1&phone_number=4155550123&code=${standIn.accounts.codes().last().code()}", token)

    val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
    signIn.findViewById<EditText>(R.id.email).setText("mfa@example.test")
    signIn.findViewById<EditText>(R.id.password).setText("Right123!")
    signIn.findViewById<View>(R.id.sign_in_button).performClick()
    // Peeking does not consume the entry; the next line removes it.
    idleUntil { shadowOf(signIn).peekNextStartedActivityForResult() != null }
    val asked = shadowOf(signIn).nextStartedActivityForResult
    assertEquals(MFACheckActivity::class.java.name, asked.intent.component!!.className)
    // Starting for a result is also queued as a plain start; this drops it, so the later wait sees
    // only what sign-in starts after the result.
    shadowOf(signIn).nextStartedActivity

    val check = Robolectric.buildActivity(MFACheckActivity::class.java, asked.intent).setup().get()
    // The count before the tap lets the wait tell a new code from the one used to turn MFA on.
    val sent = standIn.accounts.codes().size
    check.findViewById<View>(R.id.sendButton).performClick()
    idleUntil { standIn.accounts.codes().size > sent }
    assertEquals("4155550123", standIn.accounts.codes().last().phoneNumber())
    check.findViewById<EditText>(R.id.verifyCodeEdit).setText(standIn.accounts.codes().last().code())
    check.findViewById<View>(R.id.confirmButton).performClick()
    idleUntil { check.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(check).resultCode)

    // Back on sign-in, the retried call carries the one-shot MFA-Authentication token.
    Thread.sleep(400) // ClickUtil lets one sign-in through every 350 ms
    // Robolectric does not deliver the result by itself, so it is passed back with the same
    // intent.
    shadowOf(signIn).receiveResult(asked.intent, Activity.RESULT_OK, null)
    idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }
    assertEquals(HomeActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
    // The stored token must be gone after the retried sign-in; an absent key also reads as empty.
    assertEquals("", MFAPrefs(RuntimeEnvironment.getApplication()).getString("mfa_token", ""))
  }
}
