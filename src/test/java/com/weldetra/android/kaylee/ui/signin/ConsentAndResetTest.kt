package com.weldetra.android.kaylee.ui.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.home.HomeActivity
import server.SignedIn.idleUntil
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.gdpr.GDPRActivity
import org.junit.Assert.assertEquals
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
import java.net.HttpURLConnection
import java.net.URL

/** The GDPR consent page and a password reset by mail. */
@RunWith(RobolectricTestRunner::class)
class ConsentAndResetTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /**
   * A getter rather than a stored value, so each access returns the Application Robolectric holds
   * for the running test.
   */
  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  @Test fun acceptingTheGdprPageRecordsTheConsentAndGoesOn() {
    val user = server.SignedIn.user("gdpr@example.test")
    val next = Intent(app, HomeActivity::class.java)
    // The INTENT_FROM_INTENT extra carries the intent to start once consent is given; the
    // assertion below checks that Home is what started.
    val gdpr = Robolectric.buildActivity(GDPRActivity::class.java,
      Intent(app, GDPRActivity::class.java).putExtra(GDPRActivity.INTENT_FROM_INTENT, next)).setup().get()
    // Each of the three views must have bound some text, so an empty layout string fails here.
    for (id in listOf(R.id.body_text, R.id.close_button, R.id.accept_button)) assertTrue(gdpr.findViewById<TextView>(id).text.isNotEmpty())
    gdpr.findViewById<View>(R.id.accept_button).performClick()
    // Accepting does not finish the activity at once, so the test idles until it does.
    idleUntil { gdpr.isFinishing }
    assertEquals(HomeActivity::class.java.name, shadowOf(gdpr).nextStartedActivity.component!!.className)

    val c = URL(System.getProperty(server.BackendStandIn.PROPERTY) + "account.app.example/android/user/gdpr")
      .openConnection() as HttpURLConnection
    c.setRequestProperty("Authorization", user.encryptedToken)
    assertTrue(c.inputStream.reader().readText().contains("\"gdpr_accepted\":true"))
  }

  @Test fun forgottenPasswordIsResetThroughTheMailedLink() {
    val standIn = server.StandIn.start()
    server.SignedIn.giveTheDeviceAnAndroidId()
    // The account is made on the backend, so only the reset itself runs through the app.
    server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"forgot@example.test","password":"Old12345!","first_name":"Fo"}}""")
    val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
    signIn.findViewById<EditText>(R.id.email).setText("forgot@example.test")
    signIn.findViewById<View>(R.id.forgot_password).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // The mail arrives asynchronously; the next line takes the last matching mail in case earlier
    // ones exist.
    idleUntil { standIn.accounts.mails().any { it.to() == "forgot@example.test" } }
    val link = standIn.accounts.mails().last { it.to() == "forgot@example.test" }.link()

    // The link opens the reset screen, as a tap on it in the mail app would.
    val tap = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
    // If no manifest filter matches the link, this returns null and the test fails at the not-null
    // assertion.
    val target = app.packageManager.resolveActivity(tap, 0)!!.activityInfo
    assertEquals(ResetPasswordActivity::class.java.name, target.name)
    val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java,
      tap.setClassName(target.packageName, target.name)).setup().get()
    // Each input says what goes in it.
    assertEquals(listOf("New password", "Confirm password"), listOf(R.id.password1, R.id.password2).map { reset.findViewById<EditText>(it).hint?.toString() })
    assertTrue(listOf(R.id.password1, R.id.password2).all { reset.findViewById<EditText>(it).transformationMethod is PasswordTransformationMethod }) // typed as dots
    reset.findViewById<EditText>(R.id.password1).setText("New12345!")
    reset.findViewById<EditText>(R.id.password2).setText("New12345!")
    reset.findViewById<View>(R.id.reset_password_button).performClick()
    idleUntil { reset.isFinishing }
    // A RESULT_OK together with a user holding that email shows the reset also signed her in on
    // the device.
    assertEquals(Activity.RESULT_OK, shadowOf(reset).resultCode)
    assertEquals("forgot@example.test", app.userManager.user!!.email)
    // The new password signs in on the backend.
    assertEquals(0, server.SignedIn.call("users/v3/signin",
      """{"email":"forgot@example.test","password":"New12345!"}""")["rc"].asInt)
  }
}
