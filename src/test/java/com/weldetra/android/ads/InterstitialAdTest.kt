/*
 * Robolectric test that saves a daily log while Home is stopped and checks that resuming Home
 * shows an interstitial fragment tagged "interstitial ad" with the ad of the unit set up for
 * "/nurture/native-interstitial". It signs in a user, answers one symptom and saves through the
 * options menu, then polls with waitFor until the fragment's view and headline appear.
 * MobileAds.requests, cleared before each test, must then hold only that one interstitial unit.
 */
package com.weldetra.android.ads

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBooleanAndLogsSymptom
import com.weldetra.android.kaylee.ui.dailydata.DailyDataFragment
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowChoreographer
import server.SignedIn
import java.time.Duration

/** The interstitial after a log, its unit set up at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class InterstitialAdTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start().ads.setUpUnit("/nurture/native-interstitial", "/6499/nurture/interstitial", null)
    }
  }

  private lateinit var home: ActivityController<HomeActivity>

  @Before fun framesFollowTheClock() {
    // Drops the cached view model factory by reflection so this test's view models are built
    // through a factory for the current Application.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // Frames run only as the main looper is idled, so layout follows the test's steps.
    ShadowChoreographer.setPaused(true)
    // The request log is static; clearing it lets the last assert demand exactly one request.
    MobileAds.requests.clear()
  }

  @After fun clearViewModels() {
    // Skipped when the test failed before building Home, so the cleanup does not throw on an unset
    // lateinit.
    if (::home.isInitialized) home.get().viewModelStore.clear()
  }

  private fun waitFor(what: String, condition: () -> Boolean) {
    // Each round sleeps 20 ms of real time, then runs the main looper 20 ms ahead; after 15 s of
    // wall time the assert fails and names what was awaited.
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition()) {
      assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
      Thread.sleep(20)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
  }

  @Test fun afterALogTheInterstitialShowsOnHome() {
    SignedIn.user(major = 1) // of age: the older log closes for a minor
    home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    waitFor("Home") { true }
    // Home is stopped here so that its later start and resume, after the log is saved, is what
    // brings the interstitial.
    home.pause().stop()

    // As the notification's log button opens the older log for today; "no" on a symptom, then save.
    val log = Robolectric.buildActivity(DailyDataActivity::class.java,
      DailyDataActivity.createIntent(SignedIn.app, SimpleDate.today())).setup().get()
    // Ten rounds of 50 ms real time and 50 ms of looper time give the log screen time to load its
    // cells.
    repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    val list = log.supportFragmentManager.fragments.filterIsInstance<DailyDataFragment>().single()
      .requireView().findViewById<RecyclerView>(R.id.daily_data_list)
    // Measured and laid out by hand at 1080 by 20000 pixels, so the list binds all its cells and
    // the symptom cell is among its children.
    list.measure(0, 0); list.layout(0, 0, 1080, 20000)
    val cell = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
      .filterIsInstance<DailyDataCellBooleanAndLogsSymptom>().first()
    cell.itemView.findViewById<ViewGroup>(R.id.boolean_selector).getChildAt(1).performClick()
    // Saves through onOptionsItemSelected with a RoboMenuItem for the save action, the path the
    // toolbar's save item takes.
    log.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
    waitFor("the log saved") { log.isFinishing }

    // Back on Home, the interstitial of the server's unit shows the placeholder ad.
    home.start().resume()
    // Waits for the fragment's view, not just the fragment, since the headline is looked up inside
    // that view.
    waitFor("the interstitial") { home.get().supportFragmentManager.findFragmentByTag("interstitial ad")?.view != null }
    val shown = home.get().supportFragmentManager.findFragmentByTag("interstitial ad") as InterstitialAdFragment
    waitFor("its ad") { shown.requireView().findViewById<TextView>(R.id.adHeadline)?.text == "Ad" }
    // Compared as a list, so the test fails on any second request, even for the same unit.
    assertEquals(listOf("/6499/nurture/interstitial"), MobileAds.requests.map { it.adUnitId })
  }
}
