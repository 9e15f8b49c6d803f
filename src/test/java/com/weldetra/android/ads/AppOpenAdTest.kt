package com.weldetra.android.ads

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A process that starts with a user signed in, as after an earlier session: the user is signed in
 * (after injection, in the framework's Application.onCreate that the app's onCreate calls first)
 * by the time AppOpenAdApplication decides whether its ad may show.
 */
@Implements(Application::class)
class SignedInAtStart : ShadowApplication() {
  @RealObject lateinit var starting: Application

  @Implementation fun onCreate() {
    server.SignedIn.user("appopen@example.test", app = starting as NurtureApplication)
  }
}

/** The app-open ad shows when the app comes back to the foreground, then Home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp", shadows = [SignedInAtStart::class])
class AppOpenAdTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start().ads.setUpUnit("/nurture/landing", "/6499/nurture/app-open", null)
    }
  }

  private fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /** The ad's load timeout and its time on screen are coroutine delays on kotlinx's own (real-time) clock. */
  private fun waitFor(what: String, condition: () -> Boolean) = server.SignedIn.waitFor(what, condition)

  @Test fun comingBackToTheAppShowsTheAdThenHome() {
    ShadowChoreographer.setPaused(true)
    // The system starts the manifest's start-up provider with the process; the test host does not.
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    // The launcher brings the app to the foreground (it stays on its integrity check); Home opens behind it.
    val root = Robolectric.buildActivity(RootActivity::class.java).setup()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    root.pause().stop()
    val content = home.get().findViewById<ViewGroup>(android.R.id.content)!!
    val views = content.childCount
    // To the background (the process stops 700 ms after its last activity) and back.
    home.pause().stop()
    idle(1000)
    home.start().resume()

    waitFor("the ad") { content.childCount > views && (content.getChildAt(views) as ViewGroup).childCount > 0 }
    val banner = (content.getChildAt(views) as ViewGroup).getChildAt(0) as AdManagerAdView
    assertEquals("/6499/nurture/app-open", banner.adUnitId)
    assertEquals("Ad", ((banner.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())

    // Shown for its time (1.5 s), the ad closes onto Home.
    waitFor("the ad to close") { content.childCount == views }
    assertFalse(home.get().isFinishing)
  }
}
