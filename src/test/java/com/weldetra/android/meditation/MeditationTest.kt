package com.weldetra.android.meditation

import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.weldetra.android.freeway.modules.GLRNMeditationModule
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.di.MeditationInterfaceImpl
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.audio.service.AudioPlaybackService
import com.weldetra.android.meditation.prefs.MTPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.SignedIn
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Browse the meditation packs, play a free session to its end, locked sessions stay locked. */
@RunWith(RobolectricTestRunner::class)
class MeditationTest {
  companion object {
    /**
     * Set in the class-level setup before any test runs; the tests use it to publish audio and
     * count its fetches.
     */
    lateinit var standIn: server.BackendStandIn

    @BeforeClass @JvmStatic fun backend() {
      standIn = server.StandIn.start()
    }
  }

  @Before fun freshViewModelFactory() {
    // The view model factory keeps the first test's Application in a static; each test has its own.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
  }

  /**
   * Runs the main looper's tasks that are due now, without moving its clock, so posted UI work
   * such as list binding is done before the next check.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /**
   * Pops one started intent from the activity's shadow, so each call takes a different intent and
   * the order of calls matters; it returns null if nothing was started, and the next buildActivity
   * would then get no intent.
   */
  private fun next(from: android.app.Activity): Intent = shadowOf(from).nextStartedActivity

  /** The debug menu's meditation item, then a pack's card in the list: its intro page. */
  private fun openPack(position: Int): MeditationIntroActivity {
    // The route starts at the debug menu, whose meditation item must have a label; each later
    // screen is built from the intent its predecessor started.
    val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
    assertTrue(debug.findViewById<TextView>(R.id.meditation).text.isNotEmpty())
    debug.findViewById<View>(R.id.meditation).performClick()
    val list = Robolectric.buildActivity(MTPackageListActivity::class.java, next(debug)).setup().get()
    // The list binds its cards on the main looper, so without this idle the count below would see
    // an empty adapter.
    idle()
    val cards = list.findViewById<RecyclerView>(R.id.package_list)
    assertEquals(2, cards.adapter!!.itemCount)
    // A view holder exists only for a bound, laid-out position; setup() made the list visible, and
    // the idle above bound it.
    cards.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    return Robolectric.buildActivity(MeditationIntroActivity::class.java, next(list)).setup().get()
  }

  /**
   * Finds the row among the container's touchable views whose sessionName shows the title; first()
   * throws, failing the test, when no row matches.
   */
  private fun sessionRow(intro: MeditationIntroActivity, title: String): View =
    intro.briefContainer.touchables.first { row ->
      row.findViewById<TextView>(R.id.sessionName)?.text == title
    }

  @Test fun freeSessionPlaysToItsEndAndIsRecorded() {
    SignedIn.user()
    // 300 here matches the duration the congrats page shows later and the 301-second clock advance
    // that ends the session.
    standIn.meditation.publishSession("calm_1.wav", 300)
    // The platform player streams the file: here the shadow player reads its length from the stand-in.
    ShadowMediaPlayer.setMediaInfoProvider { source: DataSource ->
      val url = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
      val c = URL(url).openConnection() as HttpURLConnection
      val bytes = c.inputStream.use { it.readBytes() }
      // The length is (bytes − 44) / 8 milliseconds with a preparation delay of 0, so a
      // 2,400,044-byte file gives 300,000 ms, the 300 s the session was published with.
      ShadowMediaPlayer.MediaInfo((bytes.size - 44) / 8, 0)
    }
    val intro = openPack(0)
    assertEquals("Calm Mind", intro.binding.titleTextView.text.toString())
    sessionRow(intro, "Settling In").performClick()
    val playerIntent = next(intro)
    assertEquals(MeditationDetailActivity::class.java.name, playerIntent.component!!.className)

    // Nothing routes a media-browser binding under Robolectric: the player page's browser fails to
    // connect, and the test sends the service the calls its controller would.
    shadowOf(SignedIn.app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    val player = Robolectric.buildActivity(MeditationDetailActivity::class.java, playerIntent).setup().get()
    assertEquals("Settling In", player.binding.mediaTitle.text.toString())
    // A separate service instance, created (onCreate run) but never bound; its session callback
    // stands in for the controller.
    val service = Robolectric.buildService(AudioPlaybackService::class.java).create().get()
    val controls = service.sessionCallback
    controls.onPlayFromMediaId("calm_1", null) // another pack: the service lists the session's pack
    @Suppress("UNCHECKED_CAST")
    val children = MediaBrowserServiceCompat.Result::class.java.getDeclaredConstructor(Any::class.java)
      .apply { isAccessible = true }.newInstance("root") as MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    service.onLoadChildren("root", children)
    // Queues every session of the calm_mind pack before preparing, in the order a controller
    // would: load children, fill the queue, prepare, play.
    MusicLibrary.metadataByPack["calm_mind"]!!.values.forEach { controls.onAddQueueItem(it.description) }
    controls.onPrepareFromMediaId("calm_1", null)
    controls.onPlay() // the tap on the player's controls
    // Preparing and playing stream the file once; a second fetch here would mean the audio was
    // loaded twice.
    assertEquals(1, standIn.meditation.fetches("calm_1.wav"))
    assertTrue(service.playback.isPlaying())
    // Pause then play again: the session must still run to its end after a resume.
    controls.onPause()
    controls.onPlay()

    // Advances the main looper's clock one second past the 300-second session, so the completion
    // work scheduled on it runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
    assertTrue("calm_1" in MTPrefs(SignedIn.app).getStringSet("meditation_completed_sessions", emptySet()))
    // The player page starts the congrats page itself when the session ends; next(player) takes
    // that intent.
    val done = Robolectric.buildActivity(MTSessionCompleteActivity::class.java, next(player)).setup().get()
    val streak = done.findViewById<TextView>(R.id.streak_num)
    // The streak is filled in after an asynchronous load, so the test waits for any text before
    // reading it.
    SignedIn.idleUntil { streak.text.isNotEmpty() }
    // A first completed session for a fresh user gives a streak of 1, and the duration shown is
    // the published 300.
    assertEquals("1", streak.text.toString())
    assertEquals("300", done.findViewById<TextView>(R.id.duration_num).text.toString())

    // An unpaid user is offered premium from the congrats page.
    assertTrue(done.findViewById<TextView>(R.id.unlock_button).text.isNotEmpty())
    // Its word stands out from the pack's dark colour, which the page paints behind it as behind its bar.
    val dark = (done.findViewById<View>(R.id.actionbar).background as android.graphics.drawable.ColorDrawable).color
    // The bar colour is composited over white because it may be translucent; 4.5:1 is the WCAG AA
    // minimum contrast for normal text.
    assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(done.findViewById<TextView>(R.id.unlock_button).currentTextColor,
      androidx.core.graphics.ColorUtils.compositeColors(dark, android.graphics.Color.WHITE)) >= 4.5)
    done.findViewById<View>(R.id.unlock_button).performClick()
    assertEquals(RNPremiumActivity::class.java.name, next(done).component!!.className)
  }

  @Test fun lockedSessionStaysLockedForUnpaidUser() {
    SignedIn.user()
    // Position 1 is the pack with a locked session.
    val intro = openPack(1)
    // "Play" reads on the pack's dark colour, which the page paints behind it as on the status bar.
    assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(intro.playButton.currentTextColor,
      androidx.core.graphics.ColorUtils.compositeColors(intro.window.statusBarColor, android.graphics.Color.WHITE)) >= 4.5)
    val locked = sessionRow(intro, "Deep Rest")
    // The locked row shows its premium label, and a tap on it starts the premium page rather than
    // the player.
    assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.premiumLabel).visibility)
    locked.performClick()
    assertEquals(RNPremiumActivity::class.java.name, next(intro).component!!.className)
    intro.findViewById<View>(R.id.videoCoverImageView).performClick() // the pack's intro video
    // next(intro) returns the video page's intent only because the premium intent was already
    // popped by the previous call.
    assertEquals(VideoPlayerActivity::class.java.name, next(intro).component!!.className)

    // The pack's session page (the intro's play button): the free session plays, the locked one
    // leads to premium.
    intro.playButton.performClick()
    val sessions = Robolectric.buildActivity(MeditationCategoryActivity::class.java, next(intro)).setup().get()
    // The pager's pages are set up on the main looper, so idle before reading the session icon.
    idle()
    val pager = sessions.findViewById<ViewPager>(R.id.pager)
    // The icon is looked up once and clicked twice: it belongs to the page, and what it opens
    // follows the pager's current item.
    val icon = sessions.findViewById<View>(R.id.sessionIcon)
    icon.performClick()
    assertEquals(MeditationDetailActivity::class.java.name, next(sessions).component!!.className)
    // Item 1 is the locked session, so the same icon now leads to premium; the idle lets the page
    // switch take effect first.
    pager.currentItem = 1
    idle()
    icon.performClick()
    assertEquals(RNPremiumActivity::class.java.name, next(sessions).component!!.className)
  }

  @Test fun reactNativeModuleAnswersAsTheAppWiresIt() {
    SignedIn.user()
    val page = Robolectric.buildActivity(RNShellActivity::class.java,
      RNShellActivity.createIntent(SignedIn.app, "/meditation", null, null)).setup().get()
    // The React context the shell page started; the module is taken from it as the app wires it,
    // not built by the test.
    val react = page.reactInstanceManager.currentReactContext as ReactApplicationContext
    val module = react.getNativeModule(GLRNMeditationModule::class.java)!!
    // Both callbacks are null; the module's answer is read from the promise itself after the call
    // returns.
    val packages = PromiseImpl(null, null)
    module.fetchAllMeditationPackages(packages)
    // FreewayModule hands the module NoOpMeditation: it lists no packages.
    assertEquals(0, (packages.value as WritableArray).size())
    module.openPackage("calm_mind")
    // Intents are compared through toUri(0) because Intent has no value equality; the module must
    // start the same intent createIntent builds.
    assertEquals(MeditationIntroActivity.createIntent(page, "calm_mind").toUri(0), next(page).toUri(0))
    // Playing a session opens its pack's session page at that session.
    module.playMeditation("calm_mind", "calm_1")
    assertEquals(MeditationCategoryActivity.createIntentWithSession(page, "calm_mind", "calm_1").toUri(0), next(page).toUri(0))
  }

  /**
   * Writes the stored record as JSON with a date daysAgo before today; its total of 50 never
   * reaches a result, because none of these dates is today.
   */
  @Test fun streakGrowsOnTheNextDayAndStartsAgainAfterAGap() {
    val mt = MeditationInterfaceImpl(SignedIn.app, SignedIn.app.nurtureAccounts)
    val prefs = AppPrefs(SignedIn.app)
    fun lastMeditated(daysAgo: Int, streak: Int) = prefs.putString("meditationInfo",
      """{"meditationDate":"${SimpleDate.now().addDays(-daysAgo)}","streak":$streak,"meditationTotalTime":50}""")
    lastMeditated(1, 3)
    mt.setDuration(60)
    // Yesterday with streak 3, then 60 today: the streak becomes 4 and today's time starts over at
    // 60 instead of adding the old 50.
    assertEquals(MeditationViewModel.MeditationTodayInfo(4, 60), mt.getTodayInfo())
    mt.setDuration(30)
    // A second session the same day adds its time (60 + 30 = 90) and leaves the streak at 4.
    assertEquals(MeditationViewModel.MeditationTodayInfo(4, 90), mt.getTodayInfo())
    lastMeditated(3, 4)
    mt.setDuration(60)
    // Three days ago breaks the run, so the streak restarts at 1 with today's 60.
    assertEquals(MeditationViewModel.MeditationTodayInfo(1, 60), mt.getTodayInfo())
  }

  @Test fun todayShowsNoTimeBeforeTheDaysFirstSessionAndNoStreakAfterAGap() {
    val mt = MeditationInterfaceImpl(SignedIn.app, SignedIn.app.nurtureAccounts)
    val prefs = AppPrefs(SignedIn.app)
    fun lastMeditated(daysAgo: Int, streak: Int) = prefs.putString("meditationInfo",
      """{"meditationDate":"${SimpleDate.now().addDays(-daysAgo)}","streak":$streak,"meditationTotalTime":50}""")
    lastMeditated(1, 3)
    // Without a session today a streak from yesterday is still shown (3), but today's time is 0.
    assertEquals(MeditationViewModel.MeditationTodayInfo(3, 0), mt.getTodayInfo())
    lastMeditated(3, 4)
    // After a gap the stored streak of 4 is not shown at all: both values are 0.
    assertEquals(MeditationViewModel.MeditationTodayInfo(0, 0), mt.getTodayInfo())
  }
}
