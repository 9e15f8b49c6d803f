/*
 * Draws an overlay across the whole view with a see-through hole shaped as a circle, rectangle or
 * rounded rectangle, and decides whether a tap reaches the views below. setShape stores the one
 * shape and schedules a redraw. onDraw then erases that area with a CLEAR-mode paint on a software
 * layer. onTouchEvent tests ACTION_DOWN against the same stored shape, using raw screen
 * coordinates shifted up by the top of the window's visible frame.
 */
package com.weldetra.android.kaylee.ui.home

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import timber.log.Timber

class HollowOutTutorialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val paint: Paint = Paint()

    companion object {

        abstract class Shape {
            abstract fun measure(): Metric
        }

        data class Metric(val top: Float, val bottom: Float, val left: Float, val right: Float)

        class Rectangle(
            val centerX: Float,
            val centerY: Float,
            val width: Float,
            val height: Float
        ) : Shape() {
            override fun measure(): Metric {
                // Converts center and size to edges, e.g. centerX 100 and width 40 give left 80
                // and right 120.
                return Metric(top = centerY - height / 2f, bottom = centerY + height / 2f,
                    left = centerX - width / 2f, right = centerX + width / 2f)
            }
        }

        class RoundCornerRectangle(
            val centerX: Float,
            val centerY: Float,
            val width: Float,
            val height: Float,
            val cornerRadius: Float
        ) : Shape() {
            override fun measure(): Metric {
                val top = centerY - height / 2f
                val bottom = centerY + height / 2f
                val left = centerX - width / 2f
                val right = centerX + width / 2f
                return Metric(top = top, bottom = bottom, left = left, right = right)
            }
        }

        class Circle(val centerX: Float, val centerY: Float, val radius: Float) : Shape() {
            /**
             * The box is a square of side 2 × radius around the center.
             */
            override fun measure(): Metric {
                return Metric(top = centerY - radius, bottom = centerY + radius,
                    left = centerX - radius, right = centerX + radius)
            }
        }

    }

    private var shape: Shape? = null

    /**
     * Replaces any earlier shape. postInvalidate can be called off the UI thread, and the next
     * onDraw picks up the new shape.
     */
    fun setShape(shape: Shape) {
        this.shape = shape
        postInvalidate()
    }

    /**
     * true - user tap to close the tutorial
     * false - no explicit call to close the tutorial
     */
    var canSkip: Boolean = false

    init {
        paint.isAntiAlias = true
        // CLEAR wipes the pixels already drawn under the shape, so the background from
        // super.onDraw turns transparent there.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        // Software layer so the CLEAR xfermode cuts through the view
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no shape set, only the background is drawn and there is no hole.
        val shape = shape ?: return
        when (shape) {
            is Circle -> canvas.drawCircle(shape.centerX, shape.centerY, shape.radius, paint)
            is Rectangle -> canvas.drawRect(
                shape.centerX - shape.width / 2f,
                shape.centerY - shape.height / 2f,
                shape.centerX + shape.width / 2f,
                shape.centerY + shape.height / 2f,
                paint
            )
            is RoundCornerRectangle -> canvas.drawRoundRect(
                shape.centerX - shape.width / 2f,
                shape.centerY - shape.height / 2f,
                shape.centerX + shape.width / 2f,
                shape.centerY + shape.height / 2f,
                shape.cornerRadius,
                shape.cornerRadius,
                paint
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val originalResult = super.onTouchEvent(event)

        val r = Rect()
        val act = context as? Activity
        act?.window?.decorView?.getWindowVisibleDisplayFrame(r)
        // h is the top of the visible display frame. It stays 0 when the context is not an
        // Activity, because r is then left empty.
        val h = r.top

        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // Check if the tap is inside the shape
            val shape = shape
            val condition = when (shape) {
                is Circle -> {
                    val cx = shape.centerX
                    val cy = shape.centerY
                    val cr = shape.radius
                    val dx = abs(event.rawX - cx)
                    // Converts to the same space as the shape: rawY 500 with h 60 gives y 440,
                    // which is compared to cy.
                    val dy = abs(event.rawY - h - cy)
                    // Compares squared values so no square root is needed: dx 3 and dy 4 give 25,
                    // which is inside radius 5 (25 ≤ 25).
                    val distance = dx * dx + dy * dy
                    Timber.d(
                        "Circle touch, x:${event.rawX}, y:${event.rawY}, " +
                                "cx:$cx, cy:$cy, cr:$cr, dx:$dx, dy:$dy, distance:$distance"
                    )
                    distance <= cr * cr
                }
                is Rectangle -> {
                    val dx = abs(event.rawX - shape.centerX)
                    val dy = abs(event.rawY - h - shape.centerY)
                    dx <= shape.width / 2 && dy <= shape.height / 2
                }
                is RoundCornerRectangle -> {
                    val dx = abs(event.rawX - shape.centerX)
                    val dy = abs(event.rawY - h - shape.centerY)
                    // Uses the full rectangle, so a tap in a rounded-off corner still counts as
                    // inside the hole.
                    dx <= shape.width / 2 && dy <= shape.height / 2
                }
                else -> return originalResult
            }

            // Returning true consumes the tap and blocks the views below. With canSkip every tap
            // is consumed; otherwise only taps outside the hole are. Returning false lets a tap
            // inside the hole fall through, and a non-clickable view never consumes a tap.
            if (isClickable && (canSkip || !condition)) {
                return true
            }
            return false
        } else {
            // Events other than ACTION_DOWN keep the default result from super.onTouchEvent.
            return originalResult
        }
    }

}
