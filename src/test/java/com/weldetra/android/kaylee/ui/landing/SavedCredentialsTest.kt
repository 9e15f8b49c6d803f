package com.weldetra.android.kaylee.ui.landing

import server.SignedIn.idleUntil
import android.content.Context
import android.os.Looper
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** This device has Play services (Robolectric's installed package is not signed by Google). */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
  @Implementation fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** A credential saved by Smart Lock signs in from the welcome page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class SavedCredentialsTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication
  private val credential = Credential.Builder("cy@example.test").setPassword("Saved123!").build()

  @After fun forget() {
    Auth.CredentialsApi.delete(null, credential)
  }

  @Test fun savedCredentialSignsInAndOpensHome() {
    server.SignedIn.giveTheDeviceAnAndroidId()
    val token = server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"cy@example.test","password":"Saved123!","first_name":"Cy"}}""")["dict"]
      .asJsonObject["encrypted_token"].asString
    val dueDate = System.currentTimeMillis() / 1000 + 100L * 24 * 3600
    server.SignedIn.call("users/v2/update_onboarding", """{"onboardinginfo":{"due_date":$dueDate}}""", token)
    Auth.CredentialsApi.save(null, credential)

    // A new launch of the page signs out in the background, which turns Smart Lock's auto sign-in
    // off; the user saves the credential again after that (which turns it back on), then the page
    // starts, connects, and the saved credential signs in (users/v3/signin).
    val controller = Robolectric.buildActivity(WelcomeActivity::class.java).create()
    val request = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
    var autoSignInOff = false
    idleUntil {
      Auth.CredentialsApi.request(null, request).setResultCallback { autoSignInOff = !it.status.isSuccess }
      autoSignInOff
    }
    Auth.CredentialsApi.save(null, credential)
    val welcome = controller.start().resume().visible().get()

    idleUntil { shadowOf(welcome).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
    assertEquals(HomeActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    assertEquals("cy@example.test", app.userManager.user!!.email)
    assertEquals(app.userManager.user!!.encryptedToken, app.nurtureAccounts.authToken)
  }
}
