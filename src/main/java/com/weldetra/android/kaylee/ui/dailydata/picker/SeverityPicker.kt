/*
 * Draws a three-cell horizontal selector with a text label above each cell, and lets a tap choose
 * or clear one cell. onMeasure fixes the height to the label band plus gap plus cell row. onLayout
 * then builds the three cell outlines from the measured width, and onDraw fills them with colours
 * chosen by the current severity and puts a checkmark over the picked cell. A tap's x position
 * maps to 1, 2 or 3 and is stored through setSeverity, which redraws; the value is read back only
 * through getSeverity.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils

class SeverityPicker(context: Context, attrs: AttributeSet?) :
  View(context, attrs, 0) {

  private val labels = arrayOf(
    context.getString(R.string.severity_mild),
    context.getString(R.string.severity_moderate),
    context.getString(R.string.severity_severe)
  )

  private val mildColor = ContextCompat.getColor(context, R.color.severity_color_mild)
  private val moderateColor = ContextCompat.getColor(context, R.color.severity_color_moderate)
  private val severeColor = ContextCompat.getColor(context, R.color.severity_color_severe)
  private val pickedColor = ContextCompat.getColor(context, R.color.severity_color_picked)

  private val cellHeight = PixelUtils.dipToPixels(resources, 54)
  private val gap = PixelUtils.dipToPixels(resources, 16)
  private val cornerRadius = PixelUtils.dipToPixels(resources, 4)
  private val checkmark = ContextCompat.getDrawable(context, R.drawable.ic_checkmark)!!
  private val background = ContextCompat.getDrawable(context, R.drawable.severity_picker_bg)!!
  private val fillPaint = Paint().apply {
    isAntiAlias = true
    strokeWidth = cornerRadius / 2
  }
  private val textPaint = Paint().apply {
    isAntiAlias = true
    color = ContextCompat.getColor(context, R.color.tab_unselected_grey)
    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics)
    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    textAlign = Paint.Align.CENTER
  }
  /**
   * Height of the first label's bounds, used as the height of the label band for all three labels.
   */
  private val textHeight = Rect()
    .apply { textPaint.getTextBounds(labels[0], 0, labels[0].length, this) }
    .height()

  /**
   * Starts at 0, becomes 1, 2 or 3 after a tap and -1 when a tap clears it; any value other than
   * 1, 2 or 3 draws the unpicked colours with no checkmark.
   */
  private var severity = 0

  /**
   * Built in onLayout and read in onDraw, so drawing before the first layout would fail on these
   * uninitialised fields.
   */
  private lateinit var path1: Path
  private lateinit var path2: Path
  private lateinit var path3: Path
  private lateinit var bound: Rect

  fun setOnSeverityPickedListener(listener: OnSeverityPickedListener) {
    // The listener is not kept; picks are read through getSeverity().
  }

  fun getSeverity() = severity

  fun setSeverity(severity: Int) {
    this.severity = severity
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val segment = width / 3

    // draw text
    val textY = textHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2
    // Each label is centred in its third of the width; textY sets the baseline so the text sits
    // vertically centred in a band of textHeight, since ascent is negative.
    labels.forEachIndexed { index, text ->
      canvas.drawText(text, (index * segment + segment / 2).toFloat(), textY, textPaint)
    }

    fillPaint.style = Paint.Style.FILL
    // Centres the checkmark vertically within the cell row below the labels and gap.
    val checkmarkTop = (textHeight + gap + (cellHeight - checkmark.intrinsicHeight) / 2).toInt()

    // draw fill options
    when (severity) {
      // The middle pick fills the first two cells with the picked colour and keeps the third in
      // its own colour; with width 300 and a 24px icon the checkmark left is (100 - 24) / 2 + 100
      // = 138.
      2 -> {
        fillPaint.color = pickedColor
        canvas.drawPath(path1, fillPaint)
        canvas.drawPath(path2, fillPaint)
        fillPaint.color = severeColor
        canvas.drawPath(path3, fillPaint)
        val checkmarkLeft = (width / 3 - checkmark.intrinsicWidth) / 2 + width / 3
        checkmark.setBounds(
          checkmarkLeft,
          checkmarkTop,
          checkmarkLeft + checkmark.intrinsicWidth,
          checkmarkTop + checkmark.intrinsicHeight
        )
        checkmark.draw(canvas)
      }
      // The first pick fills only that cell with the picked colour; with width 300 and a 24px icon
      // the checkmark left is (100 - 24) / 2 = 38.
      1 -> {
        fillPaint.color = pickedColor
        canvas.drawPath(path1, fillPaint)
        fillPaint.color = moderateColor
        canvas.drawPath(path2, fillPaint)
        fillPaint.color = severeColor
        canvas.drawPath(path3, fillPaint)
        val checkmarkLeft = (width / 3 - checkmark.intrinsicWidth) / 2
        checkmark.setBounds(
          checkmarkLeft,
          checkmarkTop,
          checkmarkLeft + checkmark.intrinsicWidth,
          checkmarkTop + checkmark.intrinsicHeight
        )
        checkmark.draw(canvas)
      }
      // The last pick fills all three cells with the picked colour; the checkmark left is 200 + 38
      // = 238 for width 300 and a 24px icon.
      3 -> {
        fillPaint.color = pickedColor
        canvas.drawPath(path1, fillPaint)
        canvas.drawPath(path2, fillPaint)
        canvas.drawPath(path3, fillPaint)
        val checkmarkLeft = (width / 3f * 2f + (width / 3 - checkmark.intrinsicWidth) / 2).toInt()
        checkmark.setBounds(
          checkmarkLeft,
          checkmarkTop,
          checkmarkLeft + checkmark.intrinsicWidth,
          checkmarkTop + checkmark.intrinsicHeight
        )
        checkmark.draw(canvas)
      }
      else -> {
        fillPaint.color = mildColor
        canvas.drawPath(path1, fillPaint)
        fillPaint.color = moderateColor
        canvas.drawPath(path2, fillPaint)
        fillPaint.color = severeColor
        canvas.drawPath(path3, fillPaint)
      }
    }

    // draw rounded rect
    fillPaint.style = Paint.Style.STROKE
    // The background drawable goes last, over the fills, stretched to the cell row bounds from
    // onLayout.
    background.setBounds(bound.left, bound.top, bound.right, bound.bottom)
    background.draw(canvas)
  }

  /**
   * Rebuilds paths and bounds on each layout pass from measuredWidth. The first path rounds only
   * its left corners and the third only its right ones with curves of cornerRadius; the middle is
   * a plain rectangle.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // cell top and bottom
    val cellTop = textHeight + gap
    val cellBottom = cellTop + cellHeight

    val grid1 = measuredWidth / 3f
    val grid2 = grid1 * 2
    val grid3 = grid1 * 3

    path1 = Path().apply {
      moveTo(0f, cellTop + cornerRadius)
      quadTo(0f, cellTop, cornerRadius, cellTop)
      lineTo(grid1, cellTop)
      lineTo(grid1, cellBottom)
      lineTo(cornerRadius, cellBottom)
      quadTo(0f, cellBottom, 0f, cellBottom - cornerRadius)
      close()
    }

    path2 = Path().apply {
      moveTo(grid1, cellTop)
      lineTo(grid2, cellTop)
      lineTo(grid2, cellBottom)
      lineTo(grid1, cellBottom)
      close()
    }

    path3 = Path().apply {
      moveTo(grid2, cellTop)
      lineTo(grid3 - cornerRadius, cellTop)
      quadTo(grid3, cellTop, grid3, cellTop + cornerRadius)
      lineTo(grid3, cellBottom - cornerRadius)
      quadTo(grid3, cellBottom, grid3 - cornerRadius, cellBottom)
      lineTo(grid3, cellBottom)
      lineTo(grid2, cellBottom)
      close()
    }

    val padding = 0f
    bound = Rect(
      0,
      (cellTop + padding).toInt(),
      (width - padding).toInt(),
      (cellBottom - padding).toInt()
    )
  }

  /**
   * Width follows the parent's spec; height ignores heightMeasureSpec.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(
      getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
      (textHeight + gap + cellHeight).toInt()
    )
  }

  /**
   * Returning true for every event keeps the gesture coming through to ACTION_UP, where the pick
   * is made.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_UP -> {
        val percentage = event.x
        val picked = when {
          // Integer thirds: with width 300, x below 100 picks 1, below 200 picks 2, else 3.
          percentage < width / 3 -> 1
          percentage < width / 3 * 2 -> 2
          else -> 3
        }
        // Tapping the picked cell again clears the selection
        if (severity == picked) {
          setSeverity(-1)
        } else {
          setSeverity(picked)
        }
        // Lets registered click listeners and accessibility services see the tap.
        super.performClick()
      }
    }
    return true
  }

  override fun performClick(): Boolean {
    return super.performClick()
  }

  interface OnSeverityPickedListener
}
