/*
 * Drives the e-mail dialog on UserProfileActivity and the delete-account flow on SettingsActivity
 * under Robolectric, idling the main looper after each tap so posted work runs. Each test first
 * sets up a signed-in user with server.SignedIn.user. Results are checked in three places: the
 * screen, local storage (UserPref, SingleObjectStore, the user manager) and the backend, through
 * signInAt. idleUntil waits for asynchronous saves, and changeEmail fills and confirms the dialog
 * shown by the EmailPicker fragment.
 */
package com.weldetra.android.kaylee.ui.me

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.auto.pref.SingleObjectStore
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity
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
import org.robolectric.shadows.ShadowDialog

/** Account edits on the user profile and settings screens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /**
   * Idles the main looper and sleeps 20 ms between checks, giving background work time to post
   * back. It returns at once if the condition already holds, and throws an AssertionError naming
   * what it waited for once 10,000 ms of uptime have passed.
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
   * Returns the backend's rc for a sign-in, and turns any exception into -1. The tests treat 0 as
   * a successful sign-in and anything else as a refusal.
   */
  private fun signInAt(email: String, password: String) = try {
    server.SignedIn.call("users/v3/signin", """{"email":"$email","password":"$password"}""")["rc"].asInt
  } catch (e: Exception) { -1 }

  private fun changeEmail(profile: UserProfileActivity, email: String) {
    // The click only posts the dialog fragment; the idle that follows is needed for it to be
    // added, otherwise findFragmentByTag returns null and the cast fails.
    profile.findViewById<View>(R.id.settingEmail).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val input = profile.supportFragmentManager.findFragmentByTag("EmailPicker") as UserProfileActivity.EmailInput
    input.emailEdit!!.setText(email)
    // Uses the same password that signInAt later accepts for these accounts.
    input.passwordEdit!!.setText("secret12")
    (input.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test fun changeTheEmailOnTheProfile() {
    server.SignedIn.user("old@example.test")
    val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()

    // A malformed address is dropped as EmailInput checks it: nothing is sent.
    changeEmail(profile, "not an email")
    assertEquals("old@example.test", UserPref.getEmail())
    // The old address still signs in with rc 0, so nothing was sent to the backend.
    assertEquals(0, signInAt("old@example.test", "secret12"))

    changeEmail(profile, "new@example.test")
    // The save runs asynchronously, so the test waits for UserPref before checking the view,
    // SingleObjectStore and the backend.
    idleUntil("e-mail stored") { UserPref.getEmail() == "new@example.test" }
    assertEquals("new@example.test", profile.findViewById<TextView>(R.id.email).text.toString())
    assertEquals("new@example.test", SingleObjectStore(app).read(User::class.java).email)
    assertEquals(0, signInAt("new@example.test", "secret12"))
    // After the change, the old address no longer signs in.
    assertTrue(signInAt("old@example.test", "secret12") != 0)
  }

  @Test fun theEmailDialogStillSavesAfterARotation() {
    server.SignedIn.user("turn@example.test")
    val controller = Robolectric.buildActivity(UserProfileActivity::class.java).setup()
    controller.get().findViewById<View>(R.id.settingEmail).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // The dialog is opened before the recreate. The fragment found afterwards must still be
    // prefilled with the current address, and its positive button must still save.
    controller.recreate()
    shadowOf(Looper.getMainLooper()).idle()
    val input = controller.get().supportFragmentManager.findFragmentByTag("EmailPicker") as UserProfileActivity.EmailInput
    assertEquals("turn@example.test", input.emailEdit!!.text.toString())
    input.emailEdit!!.setText("turned@example.test")
    input.passwordEdit!!.setText("secret12")
    (input.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idleUntil("e-mail stored") { UserPref.getEmail() == "turned@example.test" }
  }

  @Test fun deleteTheAccountFromSettingsSignsOut() {
    server.SignedIn.user("gone@example.test")
    val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()

    // Two dialogs follow: a confirmation, then a password prompt. Each is fetched with
    // getLatestDialog only after an idle has shown it.
    settings.onDeleteAccountClicked()
    shadowOf(Looper.getMainLooper()).idle()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val passwordDialog = ShadowDialog.getLatestDialog() as AlertDialog
    passwordDialog.findViewById<EditText>(R.id.password)!!.setText("secret12")
    passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    // Waits until the local user is cleared, then checks that the backend refuses the old sign-in,
    // that RootActivity was started next and that Settings is finishing.
    idleUntil("signed out") { app.userManager.user == null }
    assertTrue(signInAt("gone@example.test", "secret12") != 0)
    val next = shadowOf(settings).nextStartedActivity
    assertEquals(RootActivity::class.java.name, next.component!!.className)
    assertTrue(settings.isFinishing)

    // RootActivity stays on the integrity check; behind it a signed-out user lands on Welcome.
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // A freshly built Welcome neither finishes nor starts another activity.
    assertFalse(welcome.isFinishing)
    assertNull(shadowOf(welcome).nextStartedActivity)
  }
}
