/*
 * Supplies an Observable on demand, chosen by mode: mode 0 reloads a LineChartActivity's chart
 * data and emits null, while any other mode emits a MeditationViewModel's today info.
 */
package app.dashboard

import com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity
import com.weldetra.android.meditation.MeditationViewModel
import rx.Observable
import rx.functions.Func0

class DashboardLoader(val target: Any, val mode: Int) : Func0<Observable<*>> {
  override fun call(): Observable<*> {
    return when (mode) {
      0 -> { (target as LineChartActivity).run {
        chartDataManager.loadFromDailyData()
        Observable.just(null)
      } }
      else -> {
        target as MeditationViewModel
        Observable.just(target.mtInterface.getTodayInfo())
      }
    }
  }

}
