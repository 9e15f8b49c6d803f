/*
 * Plots up to two day-indexed value series as lines over the 280 days ending on a due date read
 * from PregnancyCache, with the range extended to today once today is past that date. Day indices
 * map to a normalized horizontal range of -1 to 1, and the viewport rectangle picks which slice of
 * that range fills the plot, so panning and pinching only change viewport.left and viewport.right
 * and then request a redraw. onSizeChanged has to run before drawing or touch handling gives
 * sensible results, because it sets the content, plot and clip rectangles that every coordinate
 * conversion uses. Each onDraw rebuilds the maps from pixel x to day index for the visible points.
 * The touch handlers and findNearestPointIndex read those maps to find the point nearest the
 * indicator, report its day through onDateIndexChanged and, when the finger lifts, animate the
 * indicator onto that point.
 */
package com.weldetra.android.kaylee.ui.genius.chart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.nextUp
import timber.log.Timber

/**
 * Two series line chart that scrolls and scales horizontally, with a draggable date indicator.
 */
class LineChartView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {
    companion object {
        /**
         * Notify the date index of the point nearest to the indicator, for each series that has a
         * point at that x position.
         */
        private fun notifyIndexChanged(view: LineChartView) {
            // The lookup uses the maps built by the last onDraw, so the reported day is the one
            // under the indicator as of that draw. When both series have a point at the same
            // pixel, the callback fires twice: first as (primary day, 0), then as (0, secondary
            // day). The zero marks the series that is not being reported.
            view.findNearestPointIndex()?.let { nearestX ->
                if (view.firstPointIndexMap.containsKey(nearestX)) {
                    view.onDateIndexChanged?.invoke(view.firstPointIndexMap[nearestX]!!, 0)
                }
                if (view.secondPointIndexMap.containsKey(nearestX)) {
                    view.onDateIndexChanged?.invoke(0, view.secondPointIndexMap[nearestX]!!)
                }
            }
        }
    }

    /**
     * Indicator position in view pixels, clamped to plotBounds wherever this class sets it. Zero
     * means it has not been placed yet, and onSizeChanged computes it from currentDate only while
     * it is still zero.
     */
    var indicatorX = 0
    /**
     * Chosen on each touch down and fixed for the whole gesture. A down inside indicatorBounds
     * drags the indicator and any other down pans the window, so exactly one of the two flags is
     * true.
     */
    private var indicatorTouched: Boolean = false
    private var windowDragging: Boolean = false

    /**
     * Rebuilt in every onDraw before it is read.
     */
    private lateinit var yValues: IntProgression

    // spacing between y label
    private var yLabelSpacing = 0f

    /**
     * Pixels per day at full zoom. Only the initial placement in onSizeChanged reads it; all other
     * conversions go through indexToX, which accounts for the viewport.
     */
    private var pixelsPerDay = 0f
    private var pixelsPerValue = 0f

    /**
     * The arguments are (primary day index, secondary day index), with 0 in the slot of the series
     * that is not being reported.
     */
    var onDateIndexChanged: ((Int, Int) -> Unit)? = null

    // dimension related
    private var viewWidth = 0
    /**
     * Each content edge is the view size minus padding, set in onSizeChanged.
     */
    private var contentLeft = 0
    private var contentTop = 0
    private var contentRight = 0
    private var contentBottom = 0

    /**
     * Number of days spanning the full normalized width from -1 to 1. The default of 280 days
     * matches the default labels, 40 weeks in steps of 5.
     */
    private var dayRange = 280
    private var axisLabels = arrayOf("0", "5", "10", "15", "20", "25", "30", "35", "40")

    private var axisValues = intArrayOf(0, 5, 10, 15, 20, 25, 30, 35, 40)

    /**
     * Slot 0 holds the primary (blue) series and slot 1 the secondary (orange) one; either may be
     * null. Both are read on the next onDraw, and assigning a slot does not request a redraw by
     * itself.
     */
    val knotSeries = arrayOfNulls<ChartDataManager.ChartKnots>(2)

    /**
     * This value is replaced during construction by the measured width of "000" in labelPaint,
     * which is declared later and therefore initialized after it.
     */
    private var labelWidth = dpToPx(18).toInt()

    // plot area, inset for the axis labels
    private val plotBounds = Rect()

    // where main lines drawn
    private val clipBounds = Rect()

    /**
     * Touch target for grabbing the indicator. It is the drawable's width centered on indicatorX
     * and runs from the plot top down to the content bottom.
     */
    private val indicatorBounds = Rect()

    /**
     * Visible slice of the normalized horizontal range -1..1; only left and right change when
     * panning or zooming. Full width (2) shows all dayRange days.
     */
    private val viewport = RectF(-1f, -1f, 1f, 1f)

    private val primaryLinePaint = Paint().apply {
        strokeWidth = dpToPx(2)
        color = resolveColor(R.color.sky_blue)
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val primaryPointPaint = Paint().apply {
        color = resolveColor(R.color.sky_blue)
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val secondaryLinePaint = Paint().apply {
        strokeWidth = dpToPx(2)
        color = resolveColor(R.color.chart_orange)
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val secondaryPointPaint = Paint().apply {
        color = resolveColor(R.color.chart_orange)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val axisPaint = Paint().apply {
        color = resolveColor(R.color.slide_bar_color)
        isAntiAlias = true
        strokeWidth = dpToPx(1)
    }

    private val labelPaint = Paint().apply {
        color = resolveColor(R.color.black)
        isAntiAlias = true
        textSize = spToPx(11)
    }.also {
        labelWidth = it.measureText("000").toInt()
    }

    private val todayLinePaint = Paint().apply {
        color = resolveColor(R.color.blue)
        strokeWidth = dpToPx(1)
        style = Paint.Style.STROKE
        // Dashes are 20 px long with 8 px gaps.
        pathEffect = DashPathEffect(floatArrayOf(20f, 8f), 0f)
        isAntiAlias = true
    }

    private val indicatorLinePaint = Paint().apply {
        color = resolveColor(R.color.green)
        strokeWidth = dpToPx(2)
        isAntiAlias = true
    }

    private val noDataPaint = Paint().apply {
        color = resolveColor(R.color.chart_sliver)
        isAntiAlias = true
    }

    private lateinit var indicatorDrawable: Drawable
    private lateinit var todayLeftDrawable: Drawable
    private lateinit var todayRightDrawable: Drawable

    /**
     * Upper end of the y range. It must be at least 3 so that the tick step yAxisValue / 3 is
     * positive, because IntProgression.step rejects a step of zero.
     */
    var yAxisValue = 100
    /**
     * Largest tick actually produced, which maps to the plot top. It can fall below yAxisValue
     * when the step does not divide evenly.
     */
    private var yValueCount = 100

    /**
     * Maps an integer pixel x to the day index drawn there for the primary series. It is cleared
     * and refilled on every draw and only holds days from startIndex..endIndex.
     */
    private val firstPointIndexMap = ArrayMap<Int, Int>()

    private val secondPointIndexMap = ArrayMap<Int, Int>()

    private val firstPath = Path()
    private val secondPath = Path()
    var currentDate: SimpleDate = SimpleDate.now()
        set(value) {
            field = value
            // The indicator is placed through indexToX, so it lands on the date as the current pan
            // and zoom show it, then it is clamped to the plot edges. If this runs before layout,
            // plotBounds is still empty, so indicatorX stays 0 and onSizeChanged places it later.
            pixelsPerDay = plotBounds.width() / dayRange.toFloat()
            indicatorX = indexToX(value.daysSinceBase()).toInt()
            indicatorX = max(plotBounds.left, min(indicatorX, plotBounds.right))
            updateIndicatorBounds()
            ViewCompat.postInvalidateOnAnimation(this)
        }

    var chartType = 1
        set(value) {
            field = value
            // The 14-week layout applies only if miscarriage is already false, and a later chart
            // type never undoes it. Because miscarriage defaults to true, it must be set to false
            // before chartType for types 10 and 11. With 98 days and 8 labels, there is one label
            // every 2 weeks.
            if ((value == 11 || value == 10) && !miscarriage) {
                dayRange = 98
                axisLabels = arrayOf("0", "2", "4", "6", "8", "10", "12", "14")
                axisValues = intArrayOf(0, 2, 4, 6, 8, 10, 12, 14)
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }

    /**
     * When true, the x labels are calendar dates (M/d) of the week ticks instead of week numbers,
     * and chartType does not switch to the 14-week layout.
     */
    var miscarriage: Boolean = true

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true from onDown is what lets the detector deliver the scroll events that
            // follow.
            indicatorTouched = indicatorBounds.contains(e.x.toInt(), e.y.toInt())
            windowDragging = !indicatorTouched
            return true
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            Timber.d("TouchEvent x : %s", distanceX)
            if (indicatorTouched) {
                // distanceX is the previous x minus the current x, so subtracting it moves the
                // indicator with the finger.
                indicatorX -= distanceX.toInt()
                indicatorX = max(indicatorX, plotBounds.left)
                indicatorX = min(indicatorX, plotBounds.right)
                updateIndicatorBounds()
            } else if (windowDragging) {
                // clamp scroll window
                val start = viewport.left
                val windowWidth = viewport.width()
                // Converts pixels into viewport units. Example: zoomed to width 1 on a 560 px
                // plot, a 56 px drag gives an offset of 0.1. Moving the finger left gives a
                // positive distanceX, so the window moves toward later days.
                val offset = distanceX * windowWidth / plotBounds.width()
                // Keeps the window inside -1..1 while preserving its width, so panning never
                // changes the zoom.
                viewport.left = max(-1f, min(start + offset, 1 - windowWidth))
                viewport.right = viewport.left + windowWidth
            }

            // Panning moves the data under a fixed indicator, so the day can change in either
            // mode.
            notifyIndexChanged(this@LineChartView)

            ViewCompat.postInvalidateOnAnimation(this@LineChartView)
            return true
        }
    }

    private val scaleGestureListener = object : ScaleGestureDetector.OnScaleGestureListener {
        // Span at the previous scale event, so each onScale applies only the change since then.
        private var previousSpan = 0f
        private val focusPoint = PointF()

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            previousSpan = detector.currentSpanX
            Timber.d("LineChart scale begin spanX %s", previousSpan)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Ratio of the old finger span to the new one. Spreading the fingers from 200 to 250
            // px gives 0.8, which shrinks a window of width 2 to 1.6 and zooms in.
            val currentScale = previousSpan / detector.currentSpanX
            Timber.d("LineChart scale currentSpanX %s", detector.currentSpanX)
            // A minimum width of 0.4 out of 2 caps the zoom at 5 times.
            val currentWidth = max(.4f, viewport.width() * currentScale)

            // get scale center point in window and convert to x position in chart viewport
            detector.run {
                val cx = focusX
                val cy = focusY
                val bounds = plotBounds

                // the last anchor is kept when the focus is outside the plot
                if (bounds.contains(cx.toInt(), cy.toInt())) {
                    // Converts the focus pixel into viewport units; with the full window, a focus
                    // at the plot center gives 0.
                    focusPoint.x = viewport.left + viewport.width() * (cx - bounds.left) / bounds.width()
                    focusPoint.y = viewport.top + viewport.height() * (cy - bounds.bottom) / -bounds.height()
                }
                // Positions the new window so that the same chart position stays under the focus
                // pixel.
                viewport.left = focusPoint.x - currentWidth * (cx - bounds.left) / bounds.width()
                viewport.right = viewport.left + currentWidth

                Timber.d("LineChart scale currentWidth %s", currentWidth)

                // clamp view port
                viewport.left = max(-1f, viewport.left)
                // Clamps the window to -1..1. Right stays at least one float step past left, so
                // the width never reaches zero, which indexToX and labelX divide by.
                viewport.right = max(viewport.left.nextUp(), min(1f, viewport.right))
            }

            ViewCompat.postInvalidateOnAnimation(this@LineChartView)
            notifyIndexChanged(this@LineChartView)
            previousSpan = detector.currentSpanX
            return true
        }
    }
    private lateinit var gestureDetector: GestureDetectorCompat
    private lateinit var scaleGestureDetector: ScaleGestureDetector

    private lateinit var dueDate: SimpleDate
    private var startIndex = 0
    private var endIndex = 0

    init {
        indicatorDrawable = checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_pointer_slider))
        todayLeftDrawable = checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_today_left))
        todayRightDrawable = checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_today_right))

        // Day indices count from SimpleDate.BASE_DATE, and the chart covers the 280 days ending on
        // the due date.
        val cache = PregnancyCache(context)
        dueDate = SimpleDate.fromUnixSeconds(cache.dueDateTimestamp)
        startIndex = dueDate.daysSinceBase().minus(280)
        endIndex = dueDate.daysSinceBase()

        val today = SimpleDate.now().daysSince(SimpleDate.BASE_DATE)
        // Past the due date, the range is extended to today and the axis is rescaled. Example:
        // today 300 days after startIndex gives 43 weeks, 6 weeks per interval, ticks 0, 6, …, 48
        // and a dayRange of 336.
        if (today > dueDate.daysSinceBase()) {
            endIndex = today
            // spread the weeks up to today over 8 axis intervals
            val weeks = (today - startIndex).let { if (it % 7 == 0) it / 7 else it / 7 + 1 }
            // Both divisions round up, so the 8 intervals always reach today.
            val weekIntervals = weeks.let { if (it % 8 == 0) it / 8 else it / 8 + 1 }

            axisValues = (0..8).map { it * weekIntervals }.toIntArray()

            axisLabels = axisValues.map(Int::toString).toTypedArray()

            // Setting dayRange from the last tick keeps the label positions and day positions on
            // the same scale.
            dayRange = axisValues.last() * 7
        }

        gestureDetector = GestureDetectorCompat(context, gestureListener)
        scaleGestureDetector = ScaleGestureDetector(context, scaleGestureListener)
    }

    /**
     * Find nearest point index by x.
     *
     * @returns x index.
     */
    private fun findNearestPointIndex(): Int? {
        // Only pixels between the plot's left and right edges count, so points drawn in the clip
        // margin are ignored. Returns null when neither series has a point inside the plot.
        return plotBounds.run {
            var nearest: Int? = null
            var nearestDistance: Int? = null
            var secondDistance: Int? = null

            // Nearest primary point; on a tie, the first key visited is kept.
            firstPointIndexMap.keys.filter { left <= it && it <= right }
                .forEach { x ->
                    if (nearestDistance == null) {
                        nearestDistance = abs(indicatorX - x)
                        nearest = x
                    } else {
                        val distance = abs(indicatorX - x)
                        if (distance < nearestDistance!!) {
                            nearestDistance = distance
                            nearest = x
                        }
                    }
                }

            // a second series point only wins when it is closer than the first series' nearest
            secondPointIndexMap.keys.filter { left <= it && it <= right }
                .forEach { x ->
                    val distance = abs(indicatorX - x)
                    if (secondDistance == null || distance < secondDistance!!) {
                        secondDistance = distance
                        // A secondary point replaces the result only when it is strictly closer
                        // than the primary's nearest, so ties favor the primary series. Example:
                        // with the indicator at 300, a primary point at 310 and a secondary point
                        // at 295, the distances are 10 and 5, so the result is 295.
                        if (nearest == null || nearestDistance == null || distance < nearestDistance!!) {
                            nearest = x
                        }
                    }
                }
            nearest
        }
    }

    private fun resolveColor(color: Int) = ContextCompat.getColor(context, color)

    private fun dpToPx(dp: Int) =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )

    private fun indexToX(index: Int): Float {
        // startIndex maps to -1 and startIndex + dayRange to 1, then the viewport slice is
        // stretched over the plot width. Example: dayRange 280, plot left 100 and width 560, full
        // viewport: day startIndex + 140 gives 0, so x = 100 + 1 * 560 / 2 = 380.
        val dx = 2f / dayRange * (index - startIndex) + -1f
        return plotBounds.left + (dx - viewport.left) * plotBounds.width() / viewport.width()
    }

    private fun spToPx(sp: Int) =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            context.resources.displayMetrics
        )

    // x axis labels are centered on their tick
    private fun labelX(index: Int, labels: Array<String>): Float {
        // Spreads the labels evenly over -1..1, so label i lines up with day i * dayRange / (size
        // - 1); for example, 8 labels over 98 days puts one every 14 days.
        val dx = 2f / (labels.size - 1) * index + -1f
        return plotBounds.left - labelPaint.measureText(labels[index]) / 2 +
                (dx - viewport.left) * plotBounds.width() / viewport.width()
    }

    fun updateIndicatorBounds() {
        // Call this after every change to indicatorX, because onDown tests this rectangle.
        indicatorBounds.set(
            indicatorX - indicatorDrawable.intrinsicWidth / 2,
            plotBounds.top,
            indicatorX + indicatorDrawable.intrinsicWidth / 2, contentBottom
        )
    }

    private fun hasKnotInWindow(knots: ChartDataManager.ChartKnots?): Boolean {
        // A null series counts as having no points.
        return when (knots) {
            null -> false
            else -> knots.keys.any { it in startIndex..endIndex }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val (primaryKnots, secondaryKnots) = knotSeries

        // The message is drawn over the chart, and the axes, labels and today line are still drawn
        // beneath it.
        if (!hasKnotInWindow(knotSeries[0]) && !hasKnotInWindow(knotSeries[1])) {
            noDataPaint.textSize = spToPx(64)
            canvas.drawText(
                context.getString(R.string.chart_no_data),
                (viewWidth - noDataPaint.measureText(context.getString(R.string.chart_no_data))) / 2f,
                dpToPx(220),
                noDataPaint
            )
            noDataPaint.textSize = spToPx(16)
            canvas.drawText(
                context.getString(R.string.chart_to_log),
                (viewWidth - noDataPaint.measureText(context.getString(R.string.chart_to_log))) / 2f,
                dpToPx(264),
                noDataPaint
            )
        }

        // x axis
        val gap = dpToPx(4)
        // The outer axis is drawn in content coordinates before clipping, 16 dp above the content
        // bottom, with a 4 dp dot at each end.
        val left = contentLeft + labelWidth + gap
        val right = contentRight - gap
        val bottom = contentBottom - dpToPx(16)
        canvas.drawLine(left, bottom, right, bottom, axisPaint)
        canvas.drawCircle(left, bottom, gap, axisPaint)
        canvas.drawCircle(right, bottom, gap, axisPaint)

        // clip canvas
        var count = canvas.save()
        // clipBounds extends 14 dp past the plot on the left and right and down to 44 dp above the
        // content bottom, so it contains the x labels, whose baseline is 50 dp above it.
        // Everything drawn until restoreToCount is clipped.
        canvas.clipRect(clipBounds)

        // x axis label
        val labelBaseline = contentBottom - dpToPx(50)
        plotBounds.let { bounds ->
            val bottomAxis = bounds.bottom.toFloat()
            val leftAxis = bounds.left.toFloat()

            // Each date label adds the tick's week count times 7 to startIndex; a tick of 6 weeks
            // labels the date 42 days after startIndex.
            if (miscarriage) {
                axisValues.map { it * 7 }
                    .map {
                        SimpleDate.BASE_DATE.addDays(startIndex + it)
                    }.map {
                        it.format("M/d")!!
                    }.toTypedArray().also {
                        it.indices.forEach { index ->
                            canvas.drawText(
                                it[index],
                                labelX(index, it),
                                labelBaseline,
                                labelPaint
                            )
                        }
                    }
            } else {
                axisLabels.indices.forEach { index ->
                    canvas.drawText(
                        axisLabels[index],
                        labelX(index, axisLabels), labelBaseline, labelPaint
                    )
                }
            }

            // plot bottom line
            canvas.drawLine(leftAxis, bottomAxis, bounds.right.toFloat(), bottomAxis, axisPaint)
        }
        // Pixel keys change with every pan or zoom, so the maps and paths are rebuilt from scratch
        // for the current viewport.
        firstPointIndexMap.clear()
        secondPointIndexMap.clear()
        firstPath.reset()
        secondPath.reset()

        // Example: yAxisValue 100 gives a step of 33 and ticks 0, 33, 66, 99, so 99 sits at the
        // plot top and pixelsPerValue is height / 99.
        yValues = (0..yAxisValue).step(yAxisValue / 3)
        yValueCount = yValues.last
        pixelsPerValue = plotBounds.height().toFloat() / yValueCount

        // draw path, y position is the value scaled up from the plot bottom
        var moveFirst = true
        var moveSecond = true

        // only the days from start to end index are drawn
        for (index in startIndex..endIndex) {
            // Days without a value are skipped, and the next value is joined to the previous one
            // by a straight line. The first value starts the path with moveTo.
            primaryKnots?.getValue(index)?.let {
                val x = indexToX(index)
                // If two days round to the same pixel, the later day is kept, since the loop runs
                // forward.
                firstPointIndexMap[x.toInt()] = index
                if (moveFirst) {
                    firstPath.moveTo(x, plotBounds.bottom - it * pixelsPerValue)
                    moveFirst = false
                } else {
                    firstPath.lineTo(x, plotBounds.bottom - it * pixelsPerValue)
                }
            }
            secondaryKnots?.getValue(index)?.let {
                val x = indexToX(index)
                secondPointIndexMap[x.toInt()] = index
                if (moveSecond) {
                    secondPath.moveTo(x, plotBounds.bottom - it * pixelsPerValue)
                    moveSecond = false
                } else {
                    secondPath.lineTo(x, plotBounds.bottom - it * pixelsPerValue)
                }
            }
        }

        canvas.drawPath(firstPath, primaryLinePaint)
        canvas.drawPath(secondPath, secondaryLinePaint)

        val today = SimpleDate.now().daysSince(SimpleDate.BASE_DATE)

        // chart types 10 and 11 only mark today within their first 14 weeks
        if ((chartType != 10 && chartType != 11) || today <= startIndex + 98) {
            // For types 10 and 11, the marker is skipped once today is more than 98 days past
            // startIndex. Today in the first half of dayRange puts the icon to the right of the
            // line, otherwise to the left; with dayRange 280, day 100 is before 140, so the right
            // icon is used.
            val onRight = today - startIndex < dayRange / 2
            canvas.drawPath(
                Path().apply {
                    // The line runs from the plot bottom, 68 dp above the content bottom, up to
                    // the content top.
                    moveTo(indexToX(today), contentBottom - dpToPx(68))
                    lineTo(indexToX(today), contentTop.toFloat())
                },
                todayLinePaint
            )
            if (onRight) {
                val iconLeft = indexToX(today) + dpToPx(6)
                val iconTop = contentBottom - dpToPx(120)
                todayRightDrawable.setBounds(
                    iconLeft.toInt(),
                    iconTop.toInt(),
                    (iconLeft + todayRightDrawable.intrinsicWidth).toInt(),
                    (iconTop + todayRightDrawable.intrinsicHeight).toInt()
                )
                todayRightDrawable.draw(canvas)
            } else {
                (contentBottom - dpToPx(120)).run {
                    (indexToX(today) - dpToPx(6))
                        .also {
                            todayLeftDrawable.setBounds(
                                it.minus(todayLeftDrawable.intrinsicWidth).toInt(),
                                this.toInt(),
                                it.toInt(),
                                this.plus(todayLeftDrawable.intrinsicHeight).toInt()
                            )
                            todayLeftDrawable.draw(canvas)
                        }
                }
            }
        }

        // draw point when plot chart has only one point, need to show to user
        if (firstPointIndexMap.size == 1 &&
            primaryKnots != null
        ) {
            // A path made of a single moveTo strokes nothing, so without this 5 dp dot a lone
            // point would not show.
            firstPointIndexMap.keyAt(0)
                .let { x ->
                    firstPointIndexMap[x]!!.let { index ->
                        primaryKnots.getValue(index)!!.let { value ->
                            canvas.drawCircle(
                                x.toFloat(),
                                plotBounds.bottom - value * pixelsPerValue,
                                dpToPx(5),
                                primaryPointPaint
                            )
                        }
                    }
                }
        }
        if (secondPointIndexMap.size == 1 &&
            secondaryKnots != null
        ) {
            secondPointIndexMap.keyAt(0)
                .let { x ->
                    secondPointIndexMap[x]!!.let { index ->
                        secondaryKnots.getValue(index)!!.let { value ->
                            canvas.drawCircle(
                                x.toFloat(),
                                plotBounds.bottom - value * pixelsPerValue,
                                dpToPx(5),
                                secondaryPointPaint
                            )
                        }
                    }
                }
        }

        // restore clip layer
        canvas.restoreToCount(count)

        // y axis, largest value on top
        val yLabels = yValues.filter { it != 0 }.map(Int::toString).reversed().toTypedArray()

        // modify first y axis label
        if (chartType == 10 || chartType == 8) {
            // For types 10 and 8, the topmost label reads "10+". yLabels is never empty here,
            // because yAxisValue of at least 3 gives three nonzero ticks.
            yLabels[0] = "10+"
        }

        // The labels were reversed, so the largest is drawn first at the top. With ticks 33, 66
        // and 99, the spacing is height / 3, which matches where those values plot.
        yLabelSpacing = plotBounds.height().toFloat() / yLabels.size
        yLabels.indices.forEach { index ->
            canvas.drawText(
                yLabels[index],
                contentLeft.toFloat(),
                plotBounds.top + index * yLabelSpacing + spToPx(4),
                labelPaint
            )
        }

        // Drawn after the clip is restored, because the handle top, 34 dp above the content
        // bottom, lies below the clip's bottom edge at 44 dp.
        canvas.run {
            indicatorX.let {
                (it - indicatorDrawable.intrinsicWidth / 2).let { left ->
                    (contentBottom - dpToPx(34).toInt()).let { top ->
                        indicatorDrawable.setBounds(
                            left,
                            top,
                            left + indicatorDrawable.intrinsicWidth,
                            top + indicatorDrawable.intrinsicHeight
                        )
                        indicatorDrawable.draw(this)
                        drawLine(
                            indicatorX.toFloat(),
                            top + dpToPx(4),
                            indicatorX.toFloat(),
                            contentTop.toFloat(),
                            indicatorLinePaint
                        )
                    }
                }
            }
            // Marks the point nearest the indicator in each series with a 5 dp dot, using the same
            // lookup that drives the callbacks.
            findNearestPointIndex()
                ?.let {
                    if (firstPointIndexMap.containsKey(it)) {
                        val value = primaryKnots?.getValue(firstPointIndexMap[it]!!)!!
                        canvas.drawCircle(
                            it.toFloat(),
                            plotBounds.bottom - value * pixelsPerValue,
                            dpToPx(5),
                            primaryPointPaint
                        )
                    }
                    if (secondPointIndexMap.containsKey(it)) {
                        val value = secondaryKnots?.getValue(secondPointIndexMap[it]!!)!!
                        canvas.drawCircle(
                            it.toFloat(),
                            plotBounds.bottom - value * pixelsPerValue,
                            dpToPx(5),
                            secondaryPointPaint
                        )
                    }
                }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        contentLeft = paddingLeft
        contentTop = paddingTop
        contentRight = w - paddingRight
        contentBottom = h - paddingBottom

        // The plot is inset 12 dp from the labels and from the right edge, 10 dp from the top and
        // 68 dp from the bottom, leaving room for the x labels, axis and indicator handle.
        val left = contentLeft + labelWidth + dpToPx(12).toInt()
        val top = contentTop + dpToPx(10).toInt()
        val right = contentRight - dpToPx(12).toInt()
        val bottom = contentBottom - dpToPx(68).toInt()

        plotBounds.set(left, top, right, bottom)
        contentLeft.run {
            plus(labelWidth - dpToPx(2).toInt())
        }.also { left ->
            contentTop.also { top ->
                contentRight.plus(dpToPx(2).toInt()).also { right ->
                    contentBottom.minus(dpToPx(44).toInt())
                        .also { bottom -> clipBounds.set(left, top, right, bottom) }
                }
            }
        }
        // On first layout only, the indicator is placed at currentDate using the full-range scale.
        // Example: dayRange 280 on a 560 px plot gives 2 px per day, so a date 70 days after
        // startIndex lands 140 px right of the plot's left edge.
        if (indicatorX == 0) {
            pixelsPerDay = plotBounds.width() / dayRange.toFloat()
            indicatorX = (
                plotBounds.left +
                    currentDate.daysSinceBase()
                        .minus(startIndex) * pixelsPerDay
                ).toInt()
            indicatorX = max(plotBounds.left, min(indicatorX, plotBounds.right))
            updateIndicatorBounds()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // merge two gesture result
        val scaleResult = scaleGestureDetector.onTouchEvent(event)
        // Both detectors see every event, with the scale detector first, and neither result
        // short-circuits the other.
        val dragResult = gestureDetector.onTouchEvent(event)
        val handled = dragResult || scaleResult
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                // snap the indicator to the nearest point
                findNearestPointIndex()?.let {
                    // On release, the indicator animates over 300 ms to the nearest point's pixel,
                    // updating its touch target each frame. This happens after any gesture, pan or
                    // pinch included, whenever a point lies inside the plot.
                    ValueAnimator.ofInt(indicatorX, it).apply {
                        duration = 300
                        addUpdateListener { animator ->
                            indicatorX = animator.animatedValue as Int
                            updateIndicatorBounds()
                            ViewCompat.postInvalidateOnAnimation(this@LineChartView)
                        }
                        start()
                    }
                }
                // The up event always counts as handled, even when there is no point to snap to.
                true
            }
            else -> handled || super.onTouchEvent(event)
        }
    }
}
