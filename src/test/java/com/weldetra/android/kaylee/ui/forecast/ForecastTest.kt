package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.NurtureApplication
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

/** Issue 13, job 2: Home runs the forecast rules over the logged symptoms; the forecast page shows them as today's tops. */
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
    for (day in 1..4) db.saveDailyDataMap(SimpleDate.now().addDaysWrapping(day), hashMapOf<DataKey, Any>(DataKey.BH to if (day == 3) 1 else 2))

    val home = AnalysisTab.open(Analysis.Forecast) { ForecastManager.resultLiveData.value != null }
    val result = ForecastManager.resultLiveData.value!!
    assertEquals(listOf(400), result.todayTops.map { it.id })
    assertEquals(0.75, result.todayTops[0].possibility, 0.001)

    val intent = shadowOf(home).nextStartedActivity
    assertEquals(ForecastActivity::class.java.name, intent.component!!.className)
    val forecast = Robolectric.buildActivity(ForecastActivity::class.java, intent).setup().visible().get()
    lateinit var tops: TodayTopsCard
    AnalysisTab.idleUntil { forecast.cardsAdapter.cards.filterIsInstance<TodayTopsCard>().firstOrNull()?.also { tops = it } != null }
    val item = (tops.data as TodayTopsCard.TodayTopsData).items.single()
    assertEquals("Dailydata desc bh" to "75.0%", item.name to item.possibility)
    assertTrue(forecast.binding.scrollView.adapter!!.itemCount > 1)
  }
}
