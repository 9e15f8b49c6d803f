package com.weldetra.android.kaylee.ui.dashboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.widget.ScrollView
import java.time.Duration
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dashboard.chart.AddWeightAndHeightDialog
import com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity
import com.weldetra.android.kaylee.ui.newhome.Analysis
import com.weldetra.android.kaylee.ui.newhome.AnalysisTab
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 13, job 3: the dashboard's weight thumbnail opens the weight chart, which asks for the pre-pregnancy weight and charts it with the logged ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
class WeightChartTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun weightChartShowsLoggedWeightsAndTheOneAddedInItsDialog() {
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    server.SignedIn.user(major = 1)
    val home = AnalysisTab.open(Analysis.Dashboard)
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
    lateinit var fragment: DashboardFragment
    AnalysisTab.idleUntil {
      dashboard.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().firstOrNull()?.also { fragment = it } != null
    }
    val flex = fragment.requireView().findViewById<android.view.ViewGroup>(com.weldetra.android.nurture.R.id.flex)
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
    db.saveDailyDataMap(SimpleDate.now().addDaysWrapping(14), hashMapOf<DataKey, Any>(DataKey.WEIGHT to 64f))
    db.saveDailyDataMap(SimpleDate.now().addDaysWrapping(2), hashMapOf<DataKey, Any>(DataKey.WEIGHT to 65f))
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
}
