package com.weldetra.android.kaylee.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import android.widget.ScrollView
import java.time.Duration
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCramp
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellKegel
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dashboard.chart.AddWeightAndHeightDialog
import com.weldetra.android.kaylee.ui.dashboard.chart.CalendarChartActivity
import com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity
import com.weldetra.android.kaylee.ui.newhome.Analysis
import com.weldetra.android.kaylee.ui.newhome.AnalysisTab
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.SymptomKey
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dashboard's weight thumbnail opens the weight chart, which asks for the pre-pregnancy weight and charts it with the logged ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
class WeightChartTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Before fun freshViewModelFactory() {
    // The view model factory keeps the first test's Application in a static; each test has its own.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
  }

  /** Opens Home's Analysis -> Dashboard: the dashboard and its cards' container. */
  private fun openDashboard(): Pair<DashboardActivity, ViewGroup> {
    val home = AnalysisTab.open(Analysis.Dashboard)
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
    lateinit var fragment: DashboardFragment
    AnalysisTab.idleUntil {
      dashboard.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().firstOrNull()?.also { fragment = it } != null
    }
    return dashboard to fragment.requireView().findViewById(R.id.flex)
  }

  /** Opens the dashboard and lists its cards. */
  private fun openCards() = openDashboard().second.let { flex -> (0 until flex.childCount).map { flex.getChildAt(it) as ThumbnailCard } }

  /** The cards show the day's logs (the latest weight with its change, symptoms, mood) and "no log" where none. */
  @Test fun dashboardCardsShowTheDaysLogs() {
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    server.SignedIn.user(major = 1)
    AppPrefs(app).setUnitMetric(true)
    val db = app.userManager.dbModel
    val today = SimpleDate.now()
    db.saveDailyDataMap(today.minusDays(11), hashMapOf<DataKey, Any>(DataKey.WEIGHT to 62.5f))
    db.saveDailyDataMap(today.minusDays(5), hashMapOf<DataKey, Any>(DataKey.WEIGHT to 63.1f))
    // Symptoms and moods as the log stores them: each one's severity (2 moderate) under its number.
    fun logged(key: SymptomKey, severity: Int) = DailyData.CompoundSymptom(2, hashMapOf(key.stringKey to severity)).toJson()
    db.saveDailyDataMap(today, hashMapOf<DataKey, Any>(DataKey.WEIGHT to 63.8f, DataKey.T2 to logged(SymptomKey.T2_BACKACHE, 2),
      DataKey.GI to logged(SymptomKey.GI_HEATBURN, 1), DataKey.EMOTION to logged(SymptomKey.EMOTIONAL_MOODY, 2)))
    // The items a card lists below its title
    fun List<ThumbnailCard>.items(tag: Any) = single { it.tag == tag }.let { server.SignedIn.texts(it).toSet() - it.titleView.text.toString() }
    val cards = openCards()
    val weight = cards.single { it.tag == DataKey.WEIGHT } as ThumbnailTrendCard
    val kg = app.getString(R.string.unit_kg_lower)
    AnalysisTab.idleUntil { weight.valueView.text.toString() == "63.8 $kg" }
    assertTrue(weight.binding.subtitleTextView!!.text.toString().startsWith("+0.7$kg "))
    assertEquals(setOf(R.string.dailydata_smpt_backache, R.string.dailydata_smpt_heartburn).map(app::getString).toSet(), cards.items(DashboardFragment.symptomKey))
    assertEquals(setOf(app.getString(R.string.dailydata_smpt_moody)), cards.items(DashboardFragment.moodKey))
    assertEquals(app.getString(R.string.thumbnail_card_desc_no_log), cards.single { it.tag == DataKey.WATER }.valueView!!.text.toString())
    // "no log" (the code disables its view) reads as its card's title does, not in the pale disabled grey
    for (card in cards.filter { it.valueView?.isEnabled == false }) assertEquals(card.titleView.currentTextColor, card.valueView!!.currentTextColor)
    // Vitamin yes, a kegel option, no exercise and cramps "light" show as the daily log words them, not as their
    // stored codes; cramps (a single-value tracker) stands on the symptoms card beside the compound ones.
    val kegel = DailyDataCellKegel.config.arrayOptionMeta[2]
    db.saveDailyDataMap(today, hashMapOf<DataKey, Any>(DataKey.VITAMIN to ThumbnailVitaminCard.VITAMIN_STATE_MAX, DataKey.KEGEL to kegel.value,
      DataKey.EXERCISE to 1, DataKey.CRAMP to DailyDataCellCramp.config.arrayOptionMeta[0].value))
    val again = openCards()
    AnalysisTab.idleUntil { again.single { it.tag == DataKey.WEIGHT }.valueView!!.text.toString() == "63.8 $kg" }
    assertEquals(setOf(app.getString(kegel.nameRes)), again.items(DataKey.KEGEL))
    assertEquals(setOf(app.getString(R.string.no)), again.items(DataKey.EXERCISE))
    assertEquals(setOf(R.string.dailydata_smpt_backache, R.string.dailydata_smpt_heartburn, SymptomKey.CRAMP.stringRes).map(app::getString).toSet(),
      again.items(DashboardFragment.symptomKey))
    // each keeps its share of the card (two a row) and reads whole, not squeezed with the others onto one line
    val tags = again.single { it.tag == DashboardFragment.symptomKey }.findViewById<ViewGroup>(R.id.tags_layout)
    AnalysisTab.idleUntil { tags.width > 0 && !tags.isLayoutRequested }
    for (i in 0 until tags.childCount) assertTrue(tags.getChildAt(i).width * 2 > tags.width * 0.9)
    val vitamin = again.single { it.tag == DataKey.VITAMIN }.valueView!!
    AnalysisTab.idleUntil { vitamin.compoundDrawables[1] != null }
    assertEquals(R.drawable.ic_dashboard_vitamin_checked_yes, shadowOf(vitamin.compoundDrawables[1]).createdFromResId)
    assertEquals(emptySet<String>(), again.items(DataKey.VITAMIN))
  }

  /** Three weeks pregnant, sex logged "yes" and an older log's positive ovulation test show their words and icons, not their stored codes. */
  @Test fun stateCardsShowTheLoggedStatesWordAndIcon() {
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    server.SignedIn.user(major = 1, dueInDays = 259) // week 3: the week 1-4 cards
    app.userManager.dbModel.saveDailyDataMap(SimpleDate.now(), hashMapOf<DataKey, Any>(DataKey.SEX to 2, DataKey.OV to 1))
    val cards = openCards()
    for ((key, word, icon) in listOf(Triple(DataKey.SEX, R.string.dashboard_sex_yes, R.drawable.ic_dashboard_sex_had_sex),
        Triple(DataKey.OV, R.string.dashboard_ov_positive, R.drawable.ic_dashboard_opk_lh_surge))) {
      val card = cards.single { it.tag == key }
      AnalysisTab.idleUntil { card.valueView!!.text.isNotEmpty() }
      assertEquals(app.getString(word), card.valueView!!.text.toString())
      assertEquals(icon, shadowOf(card.iconView!!.drawable).createdFromResId)
    }
  }

  /** The dashboard's "Add log", its result handed back to Home, opens today's daily log on its log tab. */
  @Test fun addLogOpensTodaysDailyLog() {
    server.SignedIn.user(major = 1)
    val home = AnalysisTab.open(Analysis.Dashboard)
    val started = shadowOf(home).nextStartedActivityForResult
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started.intent).setup().visible().get()
    val addLog = dashboard.findViewById<View>(R.id.addLogButton)
    AnalysisTab.idleUntil { addLog.width > 0 } // laid out
    server.SignedIn.tap(addLog)
    shadowOf(home).receiveResult(started.intent, shadowOf(dashboard).resultCode, shadowOf(dashboard).resultIntent)
    val log = shadowOf(home).nextStartedActivity
    assertEquals(DailyLogActivity::class.java.name, log.component!!.className)
    assertEquals(0, log.getIntExtra(DailyLogActivity.INIT_TAB_KEY, -1))
    assertEquals(SimpleDate.today(), log.getParcelableExtra<SimpleDate>("date"))
  }

  @Test fun weightChartShowsLoggedWeightsAndTheOneAddedInItsDialog() {
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    server.SignedIn.user(major = 1)
    val (dashboard, flex) = openDashboard()
    val cards = (0 until flex.childCount).map { flex.getChildAt(it) }
    AnalysisTab.idleUntil { flex.width > 0 } // laid out
    // Every card comes into sight as the page scrolls: the symptoms and moods across it, the others two a row.
    val page = flex.parent as ScrollView
    for (card in cards) {
      page.scrollTo(0, card.top)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      val seen = Rect()
      assertTrue(card.getGlobalVisibleRect(seen) && seen.width() == card.width && card.width in 1..dashboard.window.decorView.width)
      // its title and value stand whole inside it, none cut off at its foot
      for (text in listOfNotNull((card as ThumbnailCard).titleView, card.valueView).filter { it.isShown }) {
        val at = Rect().also { text.getDrawingRect(it); card.offsetDescendantRectToMyCoords(text, it) }
        assertTrue(at.bottom <= card.height && text.layout.height + text.totalPaddingTop + text.totalPaddingBottom <= text.height)
      }
    }
    assertEquals(2, cards.count { it.width > flex.width / 2 })
    // A finger's tap on the weight card opens the weight chart.
    val weight = cards.single { it.tag == DataKey.WEIGHT }
    page.scrollTo(0, weight.top)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    server.SignedIn.tap(weight)

    // Nothing logged yet: the chart asks for the weight before the pregnancy and the height.
    val chart = Robolectric.buildActivity(LineChartActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().visible().get()
    lateinit var dialog: AddWeightAndHeightDialog
    AnalysisTab.idleUntil { (chart.supportFragmentManager.findFragmentByTag("add data") as AddWeightAndHeightDialog?)?.also { dialog = it }?.binding != null }
    dialog.binding!!.weightInput.setText("132.277") // lb, 60 kg
    dialog.binding!!.heightInput.setText("65") // in
    dialog.binding!!.saveButton.performClick()
    AnalysisTab.idleUntil { chart.binding.lineChart.knotSeries[0]?.keys?.size == 1 }
    assertEquals(60f, HealthProfile.getInstance(app).priorPregnancyWeight, 0.01f)

    // Two weights logged in the daily log, which the chart's "go to my log" opens; it reloads on return.
    val db = app.userManager.dbModel
    db.saveDailyDataMap(SimpleDate.now().minusDays(14), hashMapOf<DataKey, Any>(DataKey.WEIGHT to 64f))
    db.saveDailyDataMap(SimpleDate.now().minusDays(2), hashMapOf<DataKey, Any>(DataKey.WEIGHT to 65f))
    chart.binding.gotoMyLog.performClick()
    shadowOf(chart).receiveResult(shadowOf(chart).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
    AnalysisTab.idleUntil { chart.binding.lineChart.knotSeries[0]?.keys?.size == 3 }
    assertTrue(chart.binding.gotoMyLog.text.isNotBlank()) // the way to the log has its words

    // The marked point lies within the chart, where its y labels place the weight.
    val line = chart.binding.lineChart
    val pointsY = ArrayList<Float>()
    line.draw(object : Canvas(Bitmap.createBitmap(line.width, line.height, Bitmap.Config.ARGB_8888)) {
      override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { pointsY += cy }
      // and the plot's lines (its bottom among them)
      override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { pointsY += listOf(startY, stopY) }
    })
    assertTrue(pointsY.isNotEmpty() && pointsY.all { it in 0f..line.height.toFloat() })
  }

  /** The moods card opens the moods chart, not the weight chart; the kegels card its calendar chart, not an empty line chart. */
  @Test fun theMoodsAndKegelsCardsOpenTheirOwnCharts() {
    server.SignedIn.user(major = 1)
    val (dashboard, flex) = openDashboard()
    fun chartTitle(tag: Any, chart: Class<out AppCompatActivity>): String {
      (0 until flex.childCount).map { flex.getChildAt(it) }.single { it.tag == tag }.performClick()
      return Robolectric.buildActivity(chart, shadowOf(dashboard).nextStartedActivity).setup().get().supportActionBar!!.title.toString()
    }
    assertEquals(dashboard.getString(R.string.moods), chartTitle(DashboardFragment.moodKey, SymptomChartActivity::class.java))
    assertEquals(dashboard.getString(R.string.activity_kegels_title), chartTitle(DataKey.KEGEL, CalendarChartActivity::class.java))
  }

  /** A height already in the profile stays in the weight chart's dialog once its unit spinners report their first pick. */
  @Test fun theProfilesHeightStaysInTheDialog() {
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    server.SignedIn.user(major = 1)
    HealthProfile.getInstance(app).apply { height = 165f }.save(app)
    val chart = Robolectric.buildActivity(LineChartActivity::class.java, Intent(app, LineChartActivity::class.java)
      .putExtra("EXTRA_CHART_TYPE", 1).putExtra("EXTRA_CURRENT_DATE", SimpleDate.now())).setup().visible().get()
    lateinit var dialog: AddWeightAndHeightDialog
    AnalysisTab.idleUntil { (chart.supportFragmentManager.findFragmentByTag("add data") as AddWeightAndHeightDialog?)?.also { dialog = it }?.binding != null }
    AnalysisTab.idleUntil { dialog.binding!!.heightUnit.selectedItemPosition == 0 && !dialog.binding!!.root.isLayoutRequested }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    assertEquals(165f / 2.54f, dialog.binding!!.heightInput.text.toString().toFloat(), 0.01f) // inches
    assertEquals(165f, dialog.heightCm, 0.01f)
  }

  /** Past her due date, the exercise calendar's last week still holds today, with today's log. */
  @Test fun pastTheDueDateTheCalendarChartHoldsToday() {
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    server.SignedIn.user(major = 1, dueInDays = -3)
    app.userManager.dbModel.saveDailyDataMap(SimpleDate.now(), hashMapOf<DataKey, Any>(DataKey.EXERCISE to 2))
    val chart = Robolectric.buildActivity(CalendarChartActivity::class.java, Intent(app, CalendarChartActivity::class.java)
      .putExtra(CalendarChartActivity.EXTRA_TYPE, CalendarChartActivity.TYPE_EXERCISE)).setup().visible().get()
    AnalysisTab.idleUntil { chart.binding.recyclerView.adapter != null }
    val days = (chart.binding.recyclerView.adapter as CalendarChartActivity.CalendarRowAdapter).rows.flatten()
    assertEquals(2, days.single { it.isToday }.value)
  }
}
