package com.weldetra.android.kaylee.ui.brasavia

import android.os.Looper
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.newhome.AnalysisTab
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The pregnancy log chart opened on a day (as the home menu's chart entry of the redesign
 * would; nothing in this version's home opens it) recaps that day's logs. The chart is a premium page.
 */
@RunWith(RobolectricTestRunner::class)
class PregnancyLogChartTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun recapListsTheDaysLogs() {
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    val user = server.SignedIn.user(major = 1)
    val day = SimpleDate.now().minusDays(2)
    app.userManager.dbModel.saveDailyDataMap(day, hashMapOf<DataKey, Any>(DataKey.WEIGHT to 64f, DataKey.WATER to 6, DataKey.BH to 6))
    // The test's own premium plan (the stand-in sells none), fetched as the app does after a purchase.
    server.StandIn.start().premium.grantPlan(user.id, "premium", System.currentTimeMillis() / 1000 + 30 * 86400)
    Swerve.requireUserPlanManager().fetchAndCacheUserPlans().toBlocking().single()
    shadowOf(Looper.getMainLooper()).idle()

    val chart = Robolectric.buildActivity(BrasaViaActivity::class.java,
      BrasaViaActivity.createIntent(app, day, "home_nav_menu")).setup().visible().get()
    val recap = chart.binding.recapBottomSheet.adapter
    AnalysisTab.idleUntil { recap.cells.isNotEmpty() }
    // Braxton Hicks (a single-choice symptom: fewer than 8) is one of them.
    assertEquals(setOf(DataKey.WEIGHT.string, DataKey.WATER.string, DataKey.BH.string), recap.cells.map { it.dataKey }.toSet())
  }
}
