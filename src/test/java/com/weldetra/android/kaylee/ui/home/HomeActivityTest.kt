package com.weldetra.android.kaylee.ui.home

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.weldetra.android.kaylee.model.HomeNavIcon
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.babyregistry.RnBabyRegistryFragment
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity
import com.weldetra.android.kaylee.ui.landing.OnboardingBabyPage
import com.weldetra.android.kaylee.ui.lgp.LgpShortcut
import com.weldetra.android.kaylee.ui.me.ProfileFragment
import com.weldetra.android.kaylee.ui.newhome.AnalysisFragment
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel.NextStepEvent
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel.Step
import com.weldetra.android.kaylee.ui.newhome.NewHomeFragment
import com.weldetra.android.kaylee.ui.newhome.TodayFragment
import com.weldetra.android.kaylee.ui.newhome.WhatIsNewDialogFragment
import com.weldetra.android.kaylee.ui.newhome.Tool
import com.weldetra.android.kaylee.ui.newhome.ToolFragment
import com.weldetra.android.kaylee.ui.recommend.RnRecommendFragment
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Home for a signed-in user (header, announcement bar, bottom tabs, tool tab) and the tutorial's step rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
class HomeActivityTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /**
   * The Today feed's article cards shimmer while loading (an endless Compose animation), so frames
   * run only as the clock moves: idle() would never return.
   */
  @Before fun framesFollowTheClock() {
    // The view model factory keeps the first test's Application in a static; each test has its own.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    ShadowChoreographer.setPaused(true)
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

  /** A second's frames, one by one: the home tabs' pager scrolls a page in. */
  private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

  /** A mother (role 1) due in 100 days: 280 - 100 = 180 days pregnant. */
  private fun openHome(email: String): HomeActivity {
    server.SignedIn.user(email)
    UserPref.preferences.get().edit().putInt("major", 1).commit()
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }
  }

  /** The view drawn last at a window point: the last shown child there, all the way down from the window's root. */
  private fun topmostAt(view: View, x: Int, y: Int): View = (view as? ViewGroup)?.let { group ->
    (group.childCount - 1 downTo 0).map(group::getChildAt)
      .firstOrNull { it.isShown && Rect().also { r -> it.getGlobalVisibleRect(r) }.contains(x, y) }
  }?.let { topmostAt(it, x, y) } ?: view

  private fun visibleRect(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

  private fun todayFeed(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<TodayFragment>()
    .single().requireView().findViewById<View>(R.id.recycle_view)

  /** A view the user sees: nothing else the window shows lies over its centre. */
  private fun assertUncovered(view: View) {
    val shown = visibleRect(view)
    val top = topmostAt(view.rootView, shown.centerX(), shown.centerY())
    assertTrue("$view is under $top", view in generateSequence(top) { it.parent as? View })
  }

  /** A finger's tap at the view's centre, through the window, so whatever lies over it takes the tap; the click is posted. */
  private fun tap(view: View) = visibleRect(view).let { tap(view.rootView, it.exactCenterX(), it.exactCenterY()) }

  private fun tap(window: View, x: Float, y: Float) {
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
      window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    idle()
  }

  /** A Compose page's texts and pictures (their descriptions), each with its bounds in the window. */
  private fun composeShows(window: View): Map<String, androidx.compose.ui.geometry.Rect> {
    fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
      ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
    return root(window)!!.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
      (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).map { it to node.boundsInWindow }
    }.toMap()
  }

  @Test fun headerShowsThePregnancyWeekAndEachTabShowsItsPage() {
    server.StandIn.start().home.publishAnnouncement(
      JsonParser.parseString("""{"announce_id":"a1","text":"Registry week"}""").asJsonObject)
    val home = openHome("tabs@example.test")
    assertEquals("25 weeks 5 days", home.findViewById<TextView>(R.id.weekDaysTv).text.toString())
    assertEquals("100 days to go", home.findViewById<TextView>(R.id.subTitleTv).text.toString())

    // The announcement bar shows the server's announcement until it is closed, which AppPrefs keeps.
    val bar = home.findViewById<View>(R.id.pregnancyAnnounceView)
    server.SignedIn.waitFor("the announcement") { idle(); bar.visibility == View.VISIBLE }
    assertEquals("Registry week", home.findViewById<TextView>(R.id.announceContentTv).text.toString())
    home.findViewById<View>(R.id.pregnancyAnnounceCloseImg).performClick()
    assertEquals(View.GONE, bar.visibility)
    assertEquals("a1", AppPrefs.create(home).announceClosedId())

    home.findViewById<View>(R.id.weekViewBtn).performClick()
    assertEquals(WeekActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

    // The header and the Today feed are shown with nothing over them (the tab bar below, the side drawer
    // closed, the tutorial mask, shown from onCreate, gone once the view model has no step for this user), and a tap
    // on a tab reaches it.
    server.SignedIn.waitFor("the tutorial mask to go") { home.findViewById<View>(R.id.tutorial_mask).visibility == View.GONE }
    assertUncovered(home.findViewById(R.id.weekDaysTv))
    assertUncovered(todayFeed(home))

    val tabBar = home.findViewById<BottomNavigationView>(R.id.bottomBar)
    val tabs = listOf(
      R.id.tab_community to KayleeHomeRnFragment::class.java,
      R.id.tab_daily_essential to RnRecommendFragment::class.java,
      R.id.tab_baby_registry to RnBabyRegistryFragment::class.java,
      R.id.tab_more to ProfileFragment::class.java,
      R.id.tab_home to NewHomeFragment::class.java)
    for ((tabId, page) in tabs) {
      tap(tabBar.findViewById(tabId))
      idle()
      // The tabs' pages sit in home_container (the home tab's own pager pages sit elsewhere).
      val shown = home.supportFragmentManager.fragments.filter { it.isVisible && it.id == R.id.home_container }
        .map { it.javaClass as Class<*> }
      assertEquals(listOf(page), shown)
    }
  }

  /** Home's forecast button has words, and a tap on it opens the forecast. */
  @Test fun theForecastButtonHasWordsAndOpensTheForecast() {
    val home = openHome("forecast@example.test")
    server.SignedIn.waitFor("the tutorial mask to go") { home.findViewById<View>(R.id.tutorial_mask).visibility == View.GONE }
    val button = home.findViewById<TextView>(R.id.forecastBtn)
    assertEquals("View forecast", button.text.toString())
    while (shadowOf(home).nextStartedActivity != null) Unit // the screens started so far
    tap(button)
    assertEquals(ForecastActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
  }

  /** A mother updating from version 32700 sees what's new over Home (Home stands behind it); a tap on one of its buttons. */
  private fun tapOnWhatIsNew(email: String, button: Int): HomeActivity {
    AppPrefs.create(RuntimeEnvironment.getApplication()).setLastVersionCode(32700) // what the version she had left
    val home = openHome(email)
    server.SignedIn.waitFor("the tutorial mask to go") { home.findViewById<View>(R.id.tutorial_mask).visibility == View.GONE }
    val dialog = home.supportFragmentManager.findFragmentByTag("WhatIsNewDialogFragment") as WhatIsNewDialogFragment
    settle() // its window laid out
    tap(dialog.requireView().findViewById(button))
    assertTrue(home.supportFragmentManager.fragments.none { it is WhatIsNewDialogFragment })
    return home
  }

  private fun shownTab(home: HomeActivity) =
    home.supportFragmentManager.fragments.filter { it.isVisible && it.id == R.id.home_container }.map { it.javaClass as Class<*> }

  @Test fun whatIsNewClosesOnItsCloseButton() {
    assertEquals(listOf(NewHomeFragment::class.java), shownTab(tapOnWhatIsNew("update-close@example.test", com.weldetra.android.R.id.close_button)))
  }

  @Test fun whatIsNewsRegistryButtonOpensTheRegistryTab() {
    assertEquals(listOf(RnBabyRegistryFragment::class.java), shownTab(tapOnWhatIsNew("update-registry@example.test", com.weldetra.android.R.id.registry_button)))
  }

  @Test fun toolTabOpensTheKickCounter() {
    val home = openHome("tools@example.test")
    home.findViewById<ViewPager2>(R.id.contentVp).currentItem = 2
    idle()
    val tools = home.supportFragmentManager.fragments.filterIsInstance<ToolFragment>().single()
    val list = tools.requireView().findViewById<RecyclerView>(com.weldetra.android.R.id.recycler_view)
    val position = (list.adapter as ToolFragment.Adapter).tools.indexOf(Tool.KICK_COUNTER)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    assertEquals(KickCounterActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
  }

  @Test fun tutorialStepsAdvanceOnlyFromTheirOwnReadyStep() {
    val app = RuntimeEnvironment.getApplication()
    server.SignedIn.user("tutorial@example.test", major = 1) // the pull that Home starts keeps it
    UserPref.preferences.get().edit().putInt("major", 1).commit()
    val prefs = TutorialPrefs(app)
    prefs.setCurrentStep(1) // as HomeTutorialControllerV2 leaves a new user
    GlobalPrefs(app).putBoolean("show_onboarding_baby", true) // as OnboardingBabyPage leaves her
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val tutorial = ViewModelProvider(home)[HomeTutorialViewModel::class.java]
    assertEquals(Step.T1_LOG_CARD, tutorial.stepParamLiveData.value!!.step)

    // Not ready until the log card is laid out: a tap is dropped.
    Train.getInstance().post(NextStepEvent(Step.T1_LOG_CARD.order, false))
    assertEquals(Step.T1_LOG_CARD, tutorial.stepParamLiveData.value!!.step)
    // Half a second after the feed shows, it lays the step out in window coordinates: the mask's hole lies on its top.
    server.SignedIn.waitFor("the first step laid out") { tutorial.stepParamLiveData.value!!.isReady }
    val mask = home.findViewById<View>(R.id.tutorial_mask)
    assertEquals(View.VISIBLE, mask.visibility)
    assertEquals(visibleRect(todayFeed(home)).top.toFloat(), visibleRect(mask).top + tutorial.stepParamLiveData.value!!.shape.measure().top)
    // An event for another step is dropped; the step's own one moves on and is stored.
    Train.getInstance().post(NextStepEvent(Step.T2_LOG_FAB.order, false))
    Train.getInstance().post(NextStepEvent(Step.T1_LOG_CARD.order, false))
    assertEquals(Step.T3_TAB_ANALYSIS, tutorial.stepParamLiveData.value!!.step)
    assertEquals(Step.T2_LOG_FAB.order, prefs.getCurrentStep())

    // The registry tab tip (last step) is ready at once; completing it ends the tutorial.
    prefs.setCurrentStep(Step.T8_BABY_REGISTRY_TAB.order)
    tutorial.setCurrentStepFromPref()
    Train.getInstance().post(NextStepEvent(Step.T8_BABY_REGISTRY_TAB.order, true))
    assertNull(tutorial.stepParamLiveData.value)
    assertEquals(-1, prefs.getCurrentStep())
  }

  /**
   * A new user (SDK 35) first sees the onboarding page over Home, with her week and its pictures; once it
   * closes, each tutorial step's hole lies on its target and a tap there leaves the step, and after the last one
   * Home is uncovered.
   */
  @Test fun aNewUserSeesTheOnboardingPageThenLeavesEachTutorialStepByTappingWhatItShows() {
    server.SignedIn.user("newcomer@example.test", major = 1)
    UserPref.preferences.get().edit().putInt("major", 1).commit()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }
    val opened = shadowOf(home).nextStartedActivityForResult
    assertEquals(OnboardingBabyPage::class.java.name, opened.intent.component!!.className)
    val page = Robolectric.buildActivity(OnboardingBabyPage::class.java, opened.intent).setup().get().also { idle() }
    val shows = composeShows(page.window.decorView)
    assertTrue(shows.keys.toString(), "Your are 25 weeks pregnant!" in shows)
    for (picture in listOf("baby pic", "fruit pic")) assertTrue(picture, shows[picture]!!.width > 0)
    // Continue asks for the notification permission; she declines and the page closes, its result back at Home.
    shows.getValue("Continue").center.let { tap(page.window.decorView, it.x, it.y) }
    val asked = shadowOf(page).lastRequestedPermission
    page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
    assertTrue(page.isFinishing)
    shadowOf(home).receiveResult(opened.intent, Activity.RESULT_CANCELED, null)

    val tutorial = ViewModelProvider(home)[HomeTutorialViewModel::class.java]
    val mask = home.findViewById<View>(R.id.tutorial_mask)
    fun firstRow(page: View, list: Int) = page.findViewById<RecyclerView>(list).getChildAt(0)
    fun pageOf(type: Class<out Fragment>) = home.supportFragmentManager.fragments.single { type.isInstance(it) }.requireView()
    val steps = listOf(Step.T1_LOG_CARD to { firstRow(todayFeed(home), R.id.rv_new_daily_log_shortcut) },
      Step.T3_TAB_ANALYSIS to { firstRow(pageOf(AnalysisFragment::class.java), R.id.recycler_view) },
      Step.T4_TAB_TOOL to { firstRow(pageOf(ToolFragment::class.java), R.id.recycler_view) })
    for ((index, stepAndTarget) in steps.withIndex()) {
      val (step, target) = stepAndTarget
      server.SignedIn.waitFor("step $step laid out") { tutorial.stepParamLiveData.value.let { it?.step == step && it.isReady } }
      settle()
      // The hole lies on the first of what the step shows, and a tap there reaches it through the mask.
      val hole = tutorial.stepParamLiveData.value!!.shape.measure()
      val row = visibleRect(target()).apply { offset(-visibleRect(mask).left, -visibleRect(mask).top) }
      assertTrue("$step: $row, hole $hole", row.exactCenterX() in hole.left..hole.right && row.exactCenterY() in hole.top..hole.bottom)
      tap(target())
      assertEquals(steps.getOrNull(index + 1)?.first ?: Step.T8_BABY_REGISTRY_TAB, tutorial.stepParamLiveData.value?.step)
    }
    // The last step: the registry tab's tip, with no mask; a tap on it ends the tutorial and Home is uncovered.
    assertEquals(View.GONE, mask.visibility)
    idle()
    tap(home.findViewById(R.id.container_registry_tab_tip))
    assertNull(tutorial.stepParamLiveData.value)
    assertEquals(View.GONE, mask.visibility)
    tap(home.findViewById<TabLayout>(R.id.homeTabLayout).getTabAt(0)!!.view)
    settle()
    assertUncovered(todayFeed(home))
    tap(home.findViewById<BottomNavigationView>(R.id.bottomBar).findViewById(R.id.tab_more))
    idle()
    assertTrue(home.supportFragmentManager.fragments.any { it is ProfileFragment && it.isVisible })
  }

  @Test fun theLgpShortcutShowsItsViewOnlyWhileLgpIsActive() {
    val view = View(RuntimeEnvironment.getApplication())
    val shortcut = LgpShortcut().apply { backupView = view }
    val icon = HomeNavIcon(1, "lgp", "", null, null, null, null)
    shortcut.onChanged(true to icon)
    assertEquals(View.VISIBLE, view.visibility)
    shortcut.onChanged(false to icon)
    assertEquals(View.GONE, view.visibility)
  }
}
