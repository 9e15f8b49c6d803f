package com.weldetra.android.kaylee.ui.forecast

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.ui.widget.SymptomSeveritySelector
import com.weldetra.android.nurture.R
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.newhome.Analysis
import com.weldetra.android.kaylee.ui.newhome.AnalysisTab
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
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

/** Home runs the forecast rules over the logged symptoms; the forecast page shows them as today's tops, and a yes to one is saved as today's log. */
@RunWith(RobolectricTestRunner::class)
class ForecastTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun forecastCardsComeFromTheLoggedSymptoms() {
    val db = (RuntimeEnvironment.getApplication() as NurtureApplication).userManager.dbModel
    server.SignedIn.user(major = 1)
    // Braxton Hicks (forecast id 400, a second-trimester symptom) logged yes on three of four logged days.
    for (day in 1..4) db.saveDailyDataMap(SimpleDate.now().minusDays(day), hashMapOf<DataKey, Any>(DataKey.BH to if (day == 3) 1 else 2))
    // Backache (forecast id 1504, symptom 16 of the T2 group) on two of them.
    for (day in 1..2) db.saveDailyDataMap(SimpleDate.now().minusDays(day), hashMapOf<DataKey, Any>(DataKey.T2 to DailyData.CompoundSymptom().apply { symptoms["16"] = 2 }.toJson()))

    val home = AnalysisTab.open(Analysis.Forecast) { ForecastManager.resultLiveData.value != null }
    val result = ForecastManager.resultLiveData.value!!
    assertEquals(listOf(400, 1504), result.todayTops.map { it.id })
    assertEquals(0.75, result.todayTops[0].possibility, 0.001)

    val intent = shadowOf(home).nextStartedActivity
    assertEquals(ForecastActivity::class.java.name, intent.component!!.className)
    val forecast = Robolectric.buildActivity(ForecastActivity::class.java, intent).setup().visible().get()
    lateinit var tops: TodayTopsCard
    AnalysisTab.idleUntil { forecast.cardsAdapter.cards.filterIsInstance<TodayTopsCard>().firstOrNull()?.also { tops = it } != null }
    val item = (tops.data as TodayTopsCard.TodayTopsData).items.first()
    assertEquals("Dailydata desc bh" to "75.0%", item.name to item.possibility)
    assertTrue(forecast.binding.scrollView.adapter!!.itemCount > 1)

    // Asked whether she feels them today, she answers yes (backache: moderate); leaving the page saves them as today's log.
    fun View.cards(): List<View> = listOf(this).filterIsInstance<TodayTopsCard.TodayTopsItemCard>() +
      ((this as? ViewGroup)?.children?.flatMap { it.cards() }?.toList() ?: emptyList())
    val root = forecast.window.decorView // frames are paused with Home open: lay the page out by hand, every card bound
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 4000)
    forecast.binding.scrollView.children.forEach { assertEquals(1080, it.width) } // each card the page's width, its words not cut
    assertTrue(root.findViewById<View>(R.id.cardVP).height > 0) // today's tops shown in their card
    val cards = root.cards().map { it as TodayTopsCard.TodayTopsItemCard }
    cards[0].binding.logConfirmView.messageText.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    (forecast.supportFragmentManager.findFragmentByTag("checkYes") as DialogFragment).dismiss()
    cards[1].binding.logConfirmView.messageText.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    val severity = (forecast.supportFragmentManager.findFragmentByTag("checkYes") as DialogFragment).requireView()
      .findViewById<SymptomSeveritySelector>(R.id.severitySelector)
    severity.selected = 1
    severity.performClick()
    forecast.onBackPressed()
    forecast.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() } // a promotion, if any
    AnalysisTab.idleUntil { db.getDailyDataForDate(SimpleDate.now()).any { it.key == DataKey.BH } }
    assertEquals(2, db.getDailyDataForDate(SimpleDate.now()).single { it.key == DataKey.BH }.valInt)
    val backache = db.getDailyDataForDate(SimpleDate.now()).single { it.key == DataKey.T2 } // read back as the daily log reads it
    assertEquals(mapOf("16" to 2), DailyData.CompoundSymptom.fromJson(backache.valStr).symptoms)
  }
}
