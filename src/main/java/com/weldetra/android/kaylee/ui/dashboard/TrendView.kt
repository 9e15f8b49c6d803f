/*
 * Draws a line chart of the ChartKnots values whose keys fall between startDateIndex and
 * currentDateIndex, scaled to fill the view. onDraw collects the keys in range and drops those
 * more than `width` below the last one. It then takes the min and max of their values and maps
 * each key to an x step and each value to a pixel row. A single key in range gives a centred dot,
 * and none gives an empty view. Setting the public fields does not redraw by itself; setPaintColor
 * calls invalidate.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.nurture.R
import timber.log.Timber

class TrendView(context: Context, attr: AttributeSet?) : View(context, attr) {
    var chartKnots: ChartDataManager.ChartKnots? = null
    var currentDateIndex = 0
    var startDateIndex = 0
    var paint = Paint()

    init {
        paint.color = 0xFF5AB5FF.toInt()
        // The stroke width comes from a dimension resource and is used for both the line and the
        // single-point dot.
        paint.strokeWidth = this.resources.getDimensionPixelSize(R.dimen.trend_view_stoke_width)
                .toFloat()
        paint.isAntiAlias = true
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val height = this.height
        val width = this.width
        // Before the first layout the size is zero, and the scaling below would divide into no
        // pixels.
        if (height == 0 || width == 0) {
            return
        }

        val chartKnots = chartKnots ?: return


        // Keeps the keys in the inclusive range [startDateIndex, currentDateIndex], in sortedKeys
        // order.
        val indexesInRange = ArrayList<Int>()
        for (i in chartKnots.sortedKeys) {
            if (startDateIndex <= i && i <= currentDateIndex) {
                indexesInRange.add(i)
            }
        }

        if (indexesInRange.size == 0) {
            return
        }

        // With one point there is no range to scale by, so a dot of radius 4 px is drawn at the
        // centre.
        if (indexesInRange.size == 1) {
            paint.style = Paint.Style.FILL
            val indexX = width / 2
            canvas.drawCircle(indexX.toFloat(), (height / 2).toFloat(), 4f, paint)
            return
        }

        // maxIndex holds the first kept key and minIndex the last. If sortedKeys ascends, the test
        // below keeps only keys no more than `width` below the last, so there are at most one per
        // pixel column.
        val maxIndex = indexesInRange[0]
        val minIndex = indexesInRange[indexesInRange.size - 1]


        val dateIndexes = ArrayList<Int>()
        var min: Float? = null
        var max: Float? = null
        for (i in indexesInRange) {
            if (i >= Math.max(maxIndex, minIndex - width)) {
                dateIndexes.add(i)
                val value = chartKnots.getValue(i)
                if (max == null) {
                    max = value
                } else if (value > max) {
                    max = value
                }
                if (min == null) {
                    min = value
                } else if (value < min) {
                    min = value
                }
            }
        }

        val localMinIndex = dateIndexes[0]
        val localMaxIndex = dateIndexes[dateIndexes.size - 1]
        val indexLength = localMaxIndex - localMinIndex

        var range = max!! - min!!
        Timber.d("max: $max min: $min range$range")
        // all values equal: widen the range around them
        if (range == 0f) {
            min -= 10
            range = 20f
        }


        // this is the width per index
        val diff = indexLength
        val iw: Int
        // The width is split into at least 10 equal integer steps. For example, width 300 and keys
        // 3..7 give diff 4, iw = 300 / 10 = 30, xStart = 6 and x0 = 7 * 30 / 2 = 105, so the
        // points fall at x 105, 135 … 225.
        iw = Math.floor((width / Math.max(10, diff + 1)).toDouble()).toInt()
        val x0: Float
        val xStart = Math.max(10 - diff, 0)
        x0 = ((1 + xStart) * iw / 2).toFloat()
        // Value min maps to row height - 1 and max to row 1, which keeps a 1 px margin. With
        // height 102, min gives 1 + 100 = 101 and max gives 1.
        val y0 = (1 + Math.round((1 - (chartKnots.getValue(localMinIndex)!! - min!!) / range) * (height - 2))).toFloat()
        val path = Path()
        path.moveTo(x0, y0)
        for (i in 1 until dateIndexes.size) {
            val idntexIndex = dateIndexes[i]
            // x follows the key's distance from the first kept key, so gaps in the keys leave
            // wider horizontal segments.
            val x = x0 + iw * (idntexIndex - localMinIndex)
            val y = chartKnots.getValue(idntexIndex)!!
            path.lineTo(x, 1 + Math.round((1 - (y - min) / range) * (height - 2)).toFloat())
        }

        paint.style = Paint.Style.STROKE
        canvas.drawPath(path, paint)
    }

    fun setPaintColor(@ColorRes colorRes: Int) {
        paint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }
}
