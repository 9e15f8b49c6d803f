package app.brasavia

import com.weldetra.android.kaylee.ui.brasavia.OnScrollChangedListener
import com.weldetra.android.kaylee.ui.brasavia.PregnantChartView
import timber.log.Timber

class ChartScrollRunnable(
    val reportVisibleRange: Boolean,
    val chart: PregnantChartView,
    val listener: OnScrollChangedListener
) : Runnable {
    override fun run() {
        val c = chart
        val scrollListener = listener
        if (reportVisibleRange) {
            c.visibleColumnRange?.let {
                // The !! throws if the last visible column has no date. Only that column's date is
                // reported.
                val lastVisibleDate = it.second.date!!
                scrollListener.onScrolled(c.maxColsOnView, lastVisibleDate)
            }
        }
        val animProg = c.animationProgress
        // While animating, only flagged columns count towards the scrollable width
        val data = (if (animProg < 1f) {
            c.columns.filter { it.flagged }
        } else c.columns);
        // With 10 columns of width 50, this turns true once scrollX passes 450. With no columns it
        // is true for any scrollX of zero or more.
        val isShowingLast = c.scrollX > (data.size - 1) * c.columnWidth;
        Timber.d("isShowingLast=$isShowingLast")
        scrollListener.onScrollingChanged(isShowingLast);
    }
}
