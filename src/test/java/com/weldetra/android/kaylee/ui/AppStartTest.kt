package com.weldetra.android.kaylee.ui

import android.os.Looper
import android.provider.Settings
import android.view.View
import com.weldetra.android.kaylee.NurtureApplication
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

/** The app starts from its launcher; behind the integrity check, Welcome or Home opens. */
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
    server.SignedIn.user()
    assertNotNull(app.userManager.dbModel.latestPregnancy)

    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(home.isFinishing)
  }
}
