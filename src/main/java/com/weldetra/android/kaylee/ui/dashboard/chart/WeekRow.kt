/*
 * Draws one calendar row at a fixed height of 52dp. The row has a label in the left margin and
 * eight 1dp separators that make seven day cells. Each cell holds its day text and an optional
 * icon from the shared `dayIcons` map, keyed by `DayData.value`. A dashed border marks today, or
 * else the current day. Callers fill `label` and `days`, and `onDraw` reads them on every pass.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R

class WeekRow(context: Context) : View(context, null, 0) {

    /**
     * 1dp in pixels; every size in the row is a multiple of it.
     */
    private val unitPx: Float = PixelUtil.dpToPx(1, context)
    /**
     * These ARGB literals are Longs and are turned into Int only when set on the paint.
     */
    private val labelColor = 0xFF333333L
    private val weekdayColor = 0xFF808080L
    private val leftMargin: Float = 34 * unitPx
    private val rightMargin: Float = 10 * unitPx
    private val lineHeight: Float = 52 * unitPx
    private val drawableSize: Float = 24 * unitPx
    private val linePaint = Paint()
    private val textPaint = TextPaint()
    /**
     * This is the full font height, used as the baseline of the day text at the top.
     */
    private val textHeight: Float
    /**
     * The midpoint of top and bottom relative to the baseline. Subtracting it centres text on a
     * given y.
     */
    private val textBaseline: Float

    /**
     * Loaded on first use. `checkNotNull` throws if the resource cannot be resolved.
     */
    private val todayDashStrokeDrawable: Drawable by lazy {
        checkNotNull(ContextCompat.getDrawable(context, R.drawable.dot_stroke_rect))
    }

    private val currentDayDashStrokeDrawable: Drawable by lazy {
        checkNotNull(ContextCompat.getDrawable(context, R.drawable.dot_stroke_rect_green))
    }

    internal var label = ""
    // current week days
    internal var days = arrayListOf<CalendarChartActivity.DayData>()


    companion object {
        // One map is shared by every row. Its icons are drawn with whatever bounds they already
        // have, because this class never sets them.
        @JvmField
        val dayIcons = hashMapOf<Int, Drawable>()
    }

    init {
        //init canvas drawings
        linePaint.isAntiAlias = true
        linePaint.color = 0xFFEEEEEE.toInt()
        linePaint.strokeWidth = unitPx
        linePaint.style = Paint.Style.FILL
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textPaint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        textPaint.isAntiAlias = true
        textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
        textBaseline = (textPaint.fontMetrics.bottom + textPaint.fontMetrics.top) / 2
    }


    //边框用Drawable做 文字用canvas画
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null || canvas.width <= 0) return


        // Subtracts the eight 1dp separators and both margins, then splits the rest into seven
        // cells. A 360dp width at density 1 gives (360 − 8 − 34 − 10) / 7 = 44.
        val weekDayWidth = (canvas.width - 8 * unitPx - leftMargin - rightMargin) / 7
        canvas.drawColor(Color.WHITE)

        textPaint.color = labelColor.toInt()
        textPaint.textAlign = Paint.Align.RIGHT
        // The label's right edge sits at 24dp, inside the 34dp left margin, and is centred
        // vertically.
        canvas.drawText(label, 24 * unitPx, canvas.height / 2f + (-textBaseline), textPaint)

        (0..7)
                .map { it * (weekDayWidth + unitPx) + leftMargin + unitPx / 2 }
                .forEach { canvas.drawLine(it, 0f, it, lineHeight, linePaint) }
        // The separators drawn above sit at i·(cell + 1dp) + 34dp + 0.5dp. With 44px cells they
        // fall at 34.5, 79.5, and so on.
        textPaint.color = weekdayColor.toInt()
        textPaint.textAlign = Paint.Align.CENTER

        days.forEachIndexed { i, day -> canvas.drawText(day.dayText, i * weekDayWidth + leftMargin + (i + 1) * unitPx + weekDayWidth / 2, textHeight, textPaint) }
        canvas.save()
        // Moves to the first icon's top-left corner, centred in the cell and 6dp below the text.
        // Each loop step moves one cell right, and `restore` undoes all the moves.
        canvas.translate((weekDayWidth - drawableSize) / 2 + leftMargin + unitPx, textHeight + 6 * unitPx)
        days.indices.forEach {
            // A day without an icon still advances the offset, so later icons stay in their own
            // cells.
            if (dayIcons.containsKey(days[it].value))
                dayIcons[days[it].value]?.draw(canvas)
            canvas.translate(unitPx + weekDayWidth, 0f)
        }
        canvas.restore()

        // dashed border for today and for the current day
        days.forEachIndexed { i: Int, dayData: CalendarChartActivity.DayData ->
            if (dayData.isToday) {
                // The border runs from the cell's left separator to its right one, 2dp wider than
                // the cell. Today takes priority over the current day.
                val d = i * (weekDayWidth + unitPx) + leftMargin
                todayDashStrokeDrawable.setBounds(d.toInt(), 0, (d + weekDayWidth + 2 * unitPx).toInt(), lineHeight.toInt())
                todayDashStrokeDrawable.draw(canvas)
            } else if (dayData.isCurrentDay) {
                val d = i * (weekDayWidth + unitPx) + leftMargin
                currentDayDashStrokeDrawable.setBounds(d.toInt(), 0, (d + weekDayWidth + 2 * unitPx).toInt(), lineHeight.toInt())
                currentDayDashStrokeDrawable.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always exactly `lineHeight`, whatever the parent asks for; only the width
        // follows the parent's spec.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(lineHeight.toInt(), View.MeasureSpec.EXACTLY))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

}
