package com.weldetra.android.kaylee.ui.landing

import server.SignedIn.idleUntil
import android.app.Activity
import android.os.Looper
import com.weldetra.android.kaylee.NurtureApplication
import com.google.android.gms.auth.api.identity.SignInClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Google sign-in (one-tap) on the welcome page, up to users/signup_with_google_token. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  @After fun noGoogleAccount() = SignInClient.signInAccountOnDevice(null, null, null)

  @Test fun googleAccountOnTheDeviceSignsUpThroughOneTapAndIsSignedIn() {
    server.SignedIn.giveTheDeviceAnAndroidId()
    SignInClient.signInAccountOnDevice("gia@example.test", "Gia", "Lee")
    val welcome = Robolectric.buildActivity(NewWelcomeActivity::class.java).setup().get()

    // No user yet: the page asks one-tap at once and starts its account picker (request code 2).
    idleUntil { shadowOf(welcome).lastIntentSenderRequest != null }
    assertEquals(2, shadowOf(welcome).lastIntentSenderRequest.requestCode)
    // The user picks the account: the picker hands its result back.
    val picker = shadowOf(welcome).nextStartedActivity
    shadowOf(welcome).callOnActivityResult(2, Activity.RESULT_OK, picker)

    idleUntil { app.userManager.user != null && shadowOf(welcome).peekNextStartedActivity() != null }
    val user = app.userManager.user!!
    assertEquals("gia@example.test", user.email)
    assertEquals("Gia", user.firstName)
    assertEquals(user.encryptedToken, app.nurtureAccounts.authToken)
    // A new Google user has no pregnancy yet: boarding goes on to the due date.
    assertEquals(DueDateActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
  }
}
