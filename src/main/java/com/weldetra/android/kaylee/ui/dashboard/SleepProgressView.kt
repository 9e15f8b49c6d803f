/*
 * Draws a half-circle gauge. It has a grey background wedge and a green wedge whose sweep follows
 * percent. Circles of sleepRadius round off the ends, and a white half disc is drawn over the
 * centre, so only an outer band shows. Setting percent clamps it and triggers a redraw. onMeasure
 * sizes the view so the half circle plus a cap radius below it fits.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.nurture.R
import timber.log.Timber
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class SleepProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    var percent: Float = 0.toFloat()
        set(percent) {

            // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
            field = if (percent < 0) 0f else if (percent > 1) 1f else percent
            invalidate()
        }

    /**
     * Radius of the end caps, and also the gap between the arc's baseline and the view's bottom.
     */
    private val sleepRadius: Float = resources.getDimensionPixelSize(R.dimen.thumbnail_sleep_radius).toFloat()

    private val progressPaint: Paint
    private val backgroundPaint: Paint
    private val dotPaint: Paint

    init {
        backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.dashboard_grey)
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        progressPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.green)
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        dotPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = suggestedMinimumWidth
        val viewHeight = suggestedMinimumHeight

        var calWidth = desiredWidth
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.EXACTLY) {
            // Takes the larger of the offered size and the minimum width.
            calWidth = Math.max(widthSize, desiredWidth)
        }

        if (viewHeight.toFloat() - sleepRadius > 0f)
            // Caps the width at twice (minimum height − sleepRadius) so the half circle fits the
            // height. With min height 100 and sleepRadius 10, width 300 becomes 180.
            calWidth = Math.min((viewHeight.toFloat() - sleepRadius) * 2, calWidth.toFloat()).toInt()

        // The height is half the width (integer division) plus sleepRadius, rounded up, so width
        // 180 gives 100.
        setMeasuredDimension(calWidth, Math.ceil((calWidth / 2 + sleepRadius).toDouble()).toInt())

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val vWidth = width
        val vHeight = height

        if (vWidth == 0 || vHeight == 0) {
            return
        }

        val top = vHeight - sleepRadius
        val xCenter = (vWidth / 2).toFloat()
        // The arc is centred on the baseline and uses the smaller of the baseline height and half
        // the width, so it fits both ways.
        val radius = min(top, xCenter)
        val midTop = top + 1;
        val dotRadius = radius - 2 * sleepRadius
        val oval = RectF(xCenter - radius, top - radius, xCenter + radius, top + radius)

        canvas.drawArc(oval, -180f, 180f, true, backgroundPaint) // background color angle
        // Both arcs start at the left end (-180°) and sweep clockwise over the top. With useCenter
        // they are filled wedges, so percent 0.5 fills the left quarter disc.
        canvas.drawArc(oval, -180f, percent * 180, true, progressPaint) // progress color

        // Draw end of arcs
        Timber.d("percent: $percent >0: ${percent > 0}")
        // Baseline caps: the right one is always grey, and the left one turns green once any
        // progress exists.
        canvas.drawCircle(oval.right - sleepRadius, vHeight - sleepRadius, sleepRadius, backgroundPaint)
        canvas.drawCircle(oval.left + sleepRadius, vHeight - sleepRadius, sleepRadius, if (percent > 0) progressPaint else backgroundPaint)


        if (percent > 0) {
            // The angle is measured from the right end. percent 1 gives 0 (the right cap spot),
            // and 0.5 gives π/2, straight above the centre. y is subtracted because screen y grows
            // downward.
            val rad = PI * (1 - percent)
            val drawX = (xCenter + (radius - sleepRadius) * cos(rad)).toFloat()
            val drawY = (vHeight - sleepRadius - (radius - sleepRadius) * sin(rad)).toFloat()

            canvas.drawCircle(drawX, drawY, sleepRadius, progressPaint)
        }

        // The white disc has radius radius − 2·sleepRadius and sits one pixel below the baseline.
        // It leaves a band 2·sleepRadius wide, which the caps, centred at radius − sleepRadius,
        // exactly span.
        val oOval = RectF(xCenter - dotRadius, midTop - dotRadius, xCenter + dotRadius, midTop + dotRadius)
        canvas.drawArc(oOval, -180f, 180f, false, dotPaint)
    }

}
