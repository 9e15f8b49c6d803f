package com.weldetra.android.kaylee.ui

import android.os.Looper
import android.provider.Settings
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendStandIn
import java.net.HttpURLConnection
import java.net.URL

/** Issue 3: the app starts from its launcher; behind the integrity check, Welcome or Home opens. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /** A device has an Android id, which the app's request interceptor sends; Robolectric's has none. */
  @Before fun device() {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
  }

  @Test fun applicationStartsAndTheLauncherStaysOnTheIntegrityCheck() {
    assertSame(app, NurtureApplication.getInstance())
    val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // CertChecker refuses a build made from these sources, so the launcher routes nowhere.
    assertNull(shadowOf(root).nextStartedActivity)
    assertFalse(root.isFinishing)
  }

  @Test fun newUserOpensWelcomeOnItsLandingPage() {
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(welcome.isFinishing)
    assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.normal_container).visibility)
    assertEquals(View.GONE, welcome.findViewById<View>(R.id.continue_container).visibility)
  }

  @Test fun signedInUserWithAPregnancyOpensHome() {
    // Signed up on the backend stand-in, then signed in on the device as the sign-up screens do.
    val user = Gson().fromJson(signUpOnBackend("kay@example.test"), User::class.java)
    app.nurtureAccounts.createAccount(user.email, user.encryptedToken, user.firstName)
    app.userManager.login(user)
    val dueDate = System.currentTimeMillis() / 1000 + 100L * 24 * 3600
    app.userManager.dbModel.savePregnancies(arrayOf(Gson().fromJson(
      """{"id":1,"status":0,"due_date":$dueDate,"time_created":1}""", Pregnancy::class.java)))
    assertNotNull(app.userManager.dbModel.latestPregnancy)

    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(home.isFinishing)
  }

  private fun signUpOnBackend(email: String): JsonObject {
    val url = URL(System.getProperty(BackendStandIn.PROPERTY) + "service.example/android/users/v2/signup")
    val c = url.openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write("""{"userinfo":{"email":"$email","password":"secret12","first_name":"Kay"}}""".toByteArray()) }
    return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["dict"].asJsonObject
  }
}
