/*
 * Robolectric tests that open Home, wait for today's ad card to be bound in the Today list, and
 * check the card against the ad unit that server.StandIn maps to "/nurture/home" and against the
 * MobileAds request log. Each test signs in a new user and may first switch MobileAds to no fill
 * or give the unit a section URL. It then calls todaysAdCard, which polls with waitFor until the
 * feed view model holds today's DFP card and then scrolls the list to bind it. The section tests
 * set the unit back without a section in finally. The last two tests cover SDK start-up reading a
 * stored privacy string and the ads debug page's test unit.
 */
package com.weldetra.android.ads

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.weldetra.android.ads.debug.AdsPrefs
import com.weldetra.android.ads.nativo.NtvSponsoredContentActivity
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard
import com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel
import com.weldetra.android.kaylee.ui.newhome.TodayFragment
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.Swerve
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The Today feed's ad card, its unit set up at the backend stand-in, its Nativo fallback, and the ads debug page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class FeedAdTest {
  companion object {
    /**
     * The unit id the backend returns for the "/nurture/home" placement; banner.adUnitId and the
     * MobileAds request log are compared against it.
     */
    const val UNIT_ID = "/6499/nurture/home-feed"

    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start().ads.setUpUnit("/nurture/home", UNIT_ID, null)
    }
  }

  private lateinit var home: HomeActivity
  private lateinit var list: RecyclerView
  private lateinit var feed: HomeFeedListViewModel

  @Before fun framesFollowTheClock() {
    // Clears the cached AndroidViewModelFactory singleton by reflection, so each test's view
    // models come from a factory made for this test's Application rather than one kept from an
    // earlier test.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // With the Choreographer paused, frames run only when idle() moves the main looper's clock
    // forward, so layout follows the test's own steps.
    ShadowChoreographer.setPaused(true)
    // MobileAds.requests and the no-fill switch are static and outlive a test; resetting both here
    // keeps one test's requests or no-fill setting out of the next.
    MobileAds.requests.clear()
    MobileAds.setNoFill(false)
  }

  @After fun clearViewModels() {
    // A test that fails before todaysAdCard never sets home; the check keeps this cleanup from
    // throwing on an uninitialized lateinit.
    if (::home.isInitialized) home.viewModelStore.clear()
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

  private fun waitFor(what: String, condition: () -> Boolean) {
    // The deadline is wall-clock time: each round sleeps 20 ms of real time, then runs the main
    // looper 20 ms ahead, and after 15 s the assert fails and names what was awaited.
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition()) {
      assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
      Thread.sleep(20)
      idle()
    }
  }

  /** Opens Home (Today is its first tab) and returns today's ad card once the list has bound it. */
  private fun todaysAdCard(): BaseDFPAdsCard {
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    idle()
    // single() fails the test if Home holds no TodayFragment or more than one.
    val today = home.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single()
    list = today.requireView().findViewById(R.id.recycle_view)
    feed = ViewModelProvider(home)[HomeFeedListViewModel::class.java]
    val date = SimpleDate.getToday()
    // Polls the view model rather than the list; the card is matched by today's date and the DFP
    // ad type because the feed also holds cards of other days and types.
    waitFor("today's ad card") { feed.feeds.value.orEmpty().any { it.date == date && it.cardType == CardType.TYPE_DFP_ADS } }
    val position = feed.feeds.value!!.indexOfFirst { it.date == date && it.cardType == CardType.TYPE_DFP_ADS }
    // Scrolling makes the list bind the card's view holder; for a position off screen
    // findViewHolderForAdapterPosition would return null and the !! would throw.
    list.scrollToPosition(position)
    idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView as BaseDFPAdsCard
  }

  @Test fun feedAdCardShowsThePlaceholderAdOfTheServersUnit() {
    server.SignedIn.user("feedad@example.test")
    val card = todaysAdCard()
    // adsRoot turns visible only once an ad is shown; with no fill it stays GONE, as the next test
    // checks.
    waitFor("the ad shown") { card.findViewById<View>(R.id.adsRoot).visibility == View.VISIBLE }

    val banner = card.findViewById<ViewGroup>(R.id.publisherAdViewContainer).getChildAt(0) as AdManagerAdView
    assertEquals(UNIT_ID, banner.adUnitId)
    assertEquals("Ad", ((banner.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())
    // Compared as a set, so repeated requests for the same unit pass, but a request for any other
    // unit fails.
    assertEquals(setOf(UNIT_ID), MobileAds.requests.map { it.adUnitId }.toSet())
  }

  @Test fun withNoFillTheCardStaysHidden() {
    MobileAds.setNoFill(true)
    server.SignedIn.user("nofill@example.test")
    val card = todaysAdCard()
    // Waits for the request first, so the GONE check cannot pass merely because the card had not
    // asked yet; ten more 20 ms idles then let the no-fill answer reach the card.
    waitFor("the ad request") { MobileAds.requests.any { it.adUnitId == UNIT_ID } }
    repeat(10) { idle() }
    assertEquals(View.GONE, card.findViewById<View>(R.id.adsRoot).visibility)
  }

  @Test fun aPremiumUserGetsNoAdRequest() {
    val user = server.SignedIn.user("premiumads@example.test")
    // The plan's expiry is in epoch seconds, 30 days from now.
    server.StandIn.start().premium.grantPlan(user.id, "premium", System.currentTimeMillis() / 1000 + 30 * 86400)
    // Fetches the plans synchronously so the premium state is cached before Home builds the card.
    Swerve.requireUserPlanManager().fetchAndCacheUserPlans().toBlocking().single()
    val card = todaysAdCard()
    // As long as a filled load takes in the first test: the card asked nothing.
    repeat(25) { Thread.sleep(20); idle() }
    assertEquals(View.GONE, card.findViewById<View>(R.id.adsRoot).visibility)
    // An empty request log shows the card did not ask at all, which a hidden card alone cannot
    // show.
    assertEquals(emptyList<String>(), MobileAds.requests.map { it.adUnitId })
  }

  @Test fun withNoFillTheUnitsNativoSectionShowsASponsoredCardThatOpensItsPage() {
    val ads = server.StandIn.start().ads
    val section = "https://nurture.example/home-feed"
    // Gives the unit a section URL; with MobileAds set to no fill, the card is expected to show a
    // sponsored ad from that section instead of a banner.
    ads.setUpUnit("/nurture/home", UNIT_ID, section)
    ads.setUpSponsoredAd(section, "Prenatal vitamins, explained", "What to look for", "https://sponsor.example/vitamins")
    try {
      MobileAds.setNoFill(true)
      server.SignedIn.user("nativo@example.test")
      val card = todaysAdCard()
      waitFor("the sponsored card") { card.findViewById<TextView>(R.id.ad_headline)?.text == "Prenatal vitamins, explained" }
      assertEquals("What to look for", card.findViewById<TextView>(R.id.ad_advertiser).text.toString())
      // Exactly one section lookup, for this unit's section.
      assertEquals(listOf(section), ads.sectionsAsked)

      // Tapping the card opens its sponsored content page with the sponsor's article.
      card.getChildAt(0).performClick()
      // Builds the screen the click started, from the intent Robolectric recorded on home.
      val page = Robolectric.buildActivity(NtvSponsoredContentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
      assertEquals("Prenatal vitamins, explained", page.findViewById<TextView>(R.id.title_label).text.toString())
      assertEquals("https://sponsor.example/vitamins", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    } finally {
      // Sets the unit back as backend() set it up, so later tests see no section.
      ads.setUpUnit("/nurture/home", UNIT_ID, null)
    }
  }

  @Test fun tappingASponsoredCardFiresItsClickTrackers() {
    val ads = server.StandIn.start().ads
    val section = "https://nurture.example/home-feed-tracked"
    ads.setUpUnit("/nurture/home", UNIT_ID, section)
    ads.setUpSponsoredAd(section, "Sleep on your side", "Why it helps", "https://sponsor.example/sleep")
      .add("clickThirdPartyTrackingUrls", com.google.gson.JsonArray().apply { add(server.StandIn.start().baseUrl() + "ads.adserver.example/sdk/click?ad=sleep") })
    try {
      MobileAds.setNoFill(true)
      server.SignedIn.user("nativoclick@example.test")
      val card = todaysAdCard()
      waitFor("the sponsored card") { card.findViewById<TextView>(R.id.ad_headline)?.text == "Sleep on your side" }
      card.getChildAt(0).performClick()
      // Reads a copy of clicks taken under the lock of ads; the expected "sleep" is the ad
      // parameter of the tracking URL added above.
      waitFor("the click tracker") { synchronized(ads) { ads.clicks.toList() } == listOf("sleep") }
      assertEquals(NtvSponsoredContentActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    } finally {
      ads.setUpUnit("/nurture/home", UNIT_ID, null)
    }
  }

  @Test fun nativoStartsFromTheApplicationContextAndReadsItsPrivacyString() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    // commit() writes synchronously, so the string is stored before NativoSDK.init reads it.
    android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABUSPrivacy_String", "1YNN").commit()
    // Starts the SDK with the Application itself; the assert then reads the privacy string back
    // through AppUtils' instance.
    net.sydalor.sdk.NativoSDK.init(app)
    assertEquals("1YNN", net.sydalor.sdk.ntvutils.AppUtils.getInstance().usPrivacyString)
  }

  @Test fun theAdsDebugPagesTestUnitIsWhatTheNextRequestAsksFor() {
    server.SignedIn.user("adsdebug@example.test")
    // The debug menu's "ads" row opens the ads debug page.
    val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
    // The debug menu's ads row starts ElnoBexActivity, which is built below from the intent it
    // recorded.
    debug.findViewById<View>(R.id.debugAds).performClick()
    val page = Robolectric.buildActivity(com.weldetra.android.ads.debug.ElnoBexActivity::class.java, shadowOf(debug).nextStartedActivity).setup().get()
    page.findViewById<Switch>(R.id.i).performClick()
    page.findViewById<RadioButton>(R.id.b).performClick()

    todaysAdCard()
    waitFor("the ad request") { MobileAds.requests.isNotEmpty() }
    // The first request after the debug page's clicks asks for AdsPrefs.bannerTestUrl rather than
    // UNIT_ID.
    assertEquals(AdsPrefs.bannerTestUrl, MobileAds.requests.first().adUnitId)
  }
}
