/*
 * Passes each frame of a ValueAnimator to one of seven view types, chosen by the integer kind
 * given at construction. The listener casts the stored view to the type that kind implies, copies
 * the animated value into that view's animated field, then asks it to redraw. Kind and view must
 * agree, or the cast throws ClassCastException on the first frame.
 */
package app.chart.animation

import android.animation.ValueAnimator
import android.view.View

import androidx.core.view.ViewCompat

import com.weldetra.android.kaylee.ui.genius.chart.LineChartView
import com.weldetra.android.kaylee.ui.insight.widget.DividableBar
import com.weldetra.android.kaylee.ui.insight.widget.ExerciseBarChart
import com.weldetra.android.kaylee.ui.insight.widget.HighlightPhaseRing
import com.weldetra.android.kaylee.ui.insight.widget.PercentageRing
import com.weldetra.android.kaylee.ui.insight.widget.TrendCurveChart
import com.google.android.exoplayer2.ui.DefaultTimeBar

// Shared update listener; `kind` selects which view type is being animated.
class AnimatorUpdateHandler(val kind: Int, val view: View) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (kind) {
      0 -> {
        val chartView = view as LineChartView
        // Kind 0 needs an animator producing Int values; every other kind casts the value to
        // Float.
        chartView.indicatorX = animation.animatedValue as Int
        ViewCompat.postInvalidateOnAnimation(chartView)
        // postInvalidateOnAnimation only schedules the draw for the next frame, so the bounds
        // updated here are ready before it runs.
        chartView.updateIndicatorBounds()
      }

      1 -> {
        val dividableBar = view as DividableBar
        dividableBar.animationScale = animation.animatedValue as Float
        dividableBar.invalidate()
      }

      2 -> {
        val exerciseBarChart = view as ExerciseBarChart
        exerciseBarChart.animationProgress = animation.animatedValue as Float
        exerciseBarChart.invalidate()
      }

      3 -> {
        val highlightPhaseRing = view as HighlightPhaseRing
        highlightPhaseRing.scale = animation.animatedValue as Float
        highlightPhaseRing.invalidate()
      }

      4 -> {
        val percentageRing = view as PercentageRing
        // Progress is the target percentage scaled by the animated fraction, e.g. percentage 80 at
        // fraction 0.5 gives progress 40.
        percentageRing.progress = percentageRing.percentage * (animation.animatedValue as Float)
        percentageRing.invalidate()
      }

      5 -> {
        val trendCurveChart = view as TrendCurveChart
        trendCurveChart.revealFraction = animation.animatedValue as Float
        trendCurveChart.invalidate()
      }

      else -> {
        // Any kind outside 0 to 5 lands here.
        val liveTimeBar = view as DefaultTimeBar

        liveTimeBar.F = animation.animatedValue as Float
        liveTimeBar.invalidate(liveTimeBar.b)
      }
    }
  }
}
