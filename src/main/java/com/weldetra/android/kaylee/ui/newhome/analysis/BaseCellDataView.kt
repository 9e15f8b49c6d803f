/*
 * Paints one grid cell of log data onto a caller's canvas, inside a rectangle the caller gives,
 * for subclasses that lay out many cells. drawCell first picks the main content. When either count
 * is positive it draws yes/no check icons with their counts. Otherwise it draws up to four icon
 * bitmaps from a DailyLogIconCache, each over a white disc. It then overlays, in this order, an
 * optional center label on a dark disc, outlined top and bottom labels, and a warning icon. Paints
 * and drawables are built once in the constructor and reused on every draw. Until setIconCache is
 * called, each icon slot gets a 1x1 placeholder bitmap.
 */
package com.weldetra.android.kaylee.ui.newhome.analysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.ContentHelpers
import com.weldetra.android.kaylee.ui.brasavia.CellData
import com.weldetra.android.kaylee.ui.brasavia.DailyLogIconCache
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils

open class BaseCellDataView : View {
  /**
   * Returned by getIconBitmap when no cache is set or the cache yields nothing, so
   * drawBitmapInBounds always receives a bitmap.
   */
  private val emptyBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
  private val circlePaint: Paint
  /**
   * Scratch rectangle shared by every drawBitmapInBounds call; each call overwrites all four edges
   * before using it.
   */
  private val bounds: RectF = RectF()
  private val shadowPaint: Paint
  private val labelPaint: Paint
  private val warningIcon: Drawable?
  private val iconPadding: Float
  private val labelMargin: Int
  private val textPaint: Paint
  private val textHeight: Int
  private val strokePaint: Paint
  private val countPaint: Paint
  private val yesIcon: Drawable?
  private val noIcon: Drawable?
  private val countOffset: Float
  /**
   * Icon request size in pixels, computed lazily by getIconBitmap; zero means it has not been
   * computed yet.
   */
  private var cellIconSize: Int = 0
  /**
   * Used as both the width and the height of the yes/no icons, so they are drawn square at half
   * the yes icon's intrinsic height; for example, a 24px intrinsic height gives 12x12px icons.
   */
  private val halfIconHeight: Float
  private var logIconCache: DailyLogIconCache? = null

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {

    circlePaint = Paint()
    circlePaint.apply {
      isAntiAlias = true
      color = Color.WHITE
      style = Paint.Style.FILL
    }

    shadowPaint = Paint()
    shadowPaint.apply {
      isAntiAlias = true
      color = Color.BLACK
      // 153 of 255 is about 60% opacity, so icons under the center label stay faintly visible.
      alpha = 153
      style = Paint.Style.FILL
    }

    labelPaint = Paint()
    labelPaint.apply {
      isAntiAlias = true
      color = Color.WHITE
      textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        15f,
        resources.displayMetrics
      )
      typeface = Typeface.create("sans-serif", Typeface.BOLD)
      textAlign = Paint.Align.CENTER
    }

    warningIcon = ContextCompat.getDrawable(context, R.drawable.ic_warning_chart)
    iconPadding = PixelUtil.toPixels(3, context)
    labelMargin = PixelUtil.toPixels(2, context).toInt()

    textPaint = ContentHelpers.antiAliasPaint(true).apply {
      textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        11f,
        resources.displayMetrics
      )
      typeface = Typeface.create("sans-serif", Typeface.BOLD)
      textAlign = Paint.Align.CENTER
    }

    strokePaint = Paint().apply {
      isAntiAlias = true
      color = Color.WHITE
      // Fill plus a 2dp stroke makes the glyphs wider than textPaint's. drawLabel draws this white
      // text first and the colored text on top, which leaves a white outline around each label.
      style = Paint.Style.FILL_AND_STROKE
      strokeWidth = PixelUtil.toPixels(2, context)
      textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        11f,
        resources.displayMetrics
      )
      typeface = Typeface.create("sans-serif", Typeface.BOLD)
      textAlign = Paint.Align.CENTER
    }
    // The glyph-bound height of the first three characters of the sample word becomes textHeight,
    // the height of the top and bottom label boxes.
    val rect = Rect()
    strokePaint.getTextBounds("TEST", 0, 3, rect)
    textHeight = rect.height()

    countPaint = Paint().apply {
      isAntiAlias = true
      color = Color.BLACK
      textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        resources.displayMetrics
      )
      typeface = Typeface.create("sans-serif", Typeface.BOLD)
      textAlign = Paint.Align.LEFT
    }
    yesIcon = ContextCompat.getDrawable(context, R.drawable.ic_yes_checked)
    noIcon = ContextCompat.getDrawable(context, R.drawable.ic_no_checked)
    // Throws during construction if the yes drawable is missing, because the size of both check
    // icons is derived from it.
    halfIconHeight = yesIcon!!.intrinsicHeight / 2f
    countOffset = PixelUtil.toPixels(6, context)
  }

  /**
   * Assumes a roughly square area, because the discs and the center label use the width as the
   * height. Later steps paint over earlier ones, so the labels and the warning icon always sit
   * above the icons.
   */
  protected fun drawCell(
    canvas: Canvas,
    cellData: CellData,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
  ) {
    val nYes = cellData.yesCount
    val nNo = cellData.noCount
    // Counts take priority: when either count is positive, the icon list is not drawn at all, even
    // if it is non-empty.
    val havePandD = nNo > 0 || nYes > 0
    val icons = cellData.icons

    if (havePandD) {
      val countP = countPaint

      if (nYes > 0) {
        val countPY = countOffset / 2
        // The yes icon sits just above the vertical center. Example: top 0, bottom 100,
        // countOffset 6 and halfIconHeight 12 give countPY 3 and an icon from y 35 to 47, spanning
        // x left+3 to left+15.
        val checkedBottomY = (top + bottom) / 2 - countPY
        val checkedTopY = checkedBottomY - halfIconHeight
        val checkedLeftX = left + countPY
        val checkedRightX = checkedLeftX + halfIconHeight
        val icY = yesIcon!!
        icY.setBounds(
          checkedLeftX.toInt(),
          checkedTopY.toInt(),
          checkedRightX.toInt(),
          checkedBottomY.toInt(),
        )
        icY.draw(canvas)
        // The count text starts countPY to the right of the icon. Its baseline is the icon's
        // middle minus half of (ascent + descent); since ascent is negative, this centers the
        // glyphs vertically on the icon.
        canvas.drawText(
          "${nYes}x",
          checkedRightX + countPY,
          ((checkedTopY + checkedBottomY) / 2 - (countP.ascent() + countP.descent()) / 2),
          countP,
        )
      }

      if (nNo > 0) {
        val countPY = countOffset / 2
        // Mirror of the yes case: the icon starts countPY below the center, so the two rows never
        // touch.
        val checkedTopY = (top + bottom) / 2 + countPY
        val checkedBottomY = checkedTopY + halfIconHeight
        val checkedLeftX = left + countPY
        val checkedRightX = checkedLeftX + halfIconHeight
        val icN = noIcon!!
        icN.setBounds(
          checkedLeftX.toInt(),
          checkedTopY.toInt(),
          checkedRightX.toInt(),
          checkedBottomY.toInt(),
        )
        icN.draw(canvas)
        canvas.drawText(
          "${nNo}x",
          checkedRightX + countPY,
          (checkedBottomY + checkedTopY) / 2 - (countP.ascent() + countP.descent()) / 2,
          countP,
        )
      }
    } else if (icons.isNotEmpty()) {

      when (icons.size) {
        1 -> {
          val icon = getIconBitmap(icons[0])
          drawBitmapInBounds(canvas, icon, left, top, right, bottom)
        }
        2 -> {
          val icon1 = getIconBitmap(icons[0])
          val icon2 = getIconBitmap(icons[1])
          // Despite its name, this is three quarters of the width. For an 80px square cell, the
          // first icon covers 0..60 and the second covers 20..80, so the two overlap diagonally.
          val halfWidth = (right - left) * 3 / 4f
          drawBitmapInBounds(canvas, icon1, left, top, left + halfWidth, top + halfWidth)
          drawBitmapInBounds(canvas, icon2, right - halfWidth, bottom - halfWidth, right, bottom)
        }
        3 -> {
          val icon1 = getIconBitmap(icons[0])
          val icon2 = getIconBitmap(icons[1])
          val icon3 = getIconBitmap(icons[2])
          // The top pair uses 3/5 of the width, placed in the top corners. For an 80px cell, each
          // is 48px wide and they overlap by 16px in the middle.
          val halfWidth = (right - left) * 3 / 5f
          val width = right - left
          drawBitmapInBounds(canvas, icon1, left, top, left + halfWidth, top + halfWidth)
          drawBitmapInBounds(canvas, icon2, right - halfWidth, top, right, top + halfWidth)
          // The third icon is 3/4 of the width, centered horizontally and aligned to the bottom.
          // For an 80px cell, it spans left+10 to left+70 and bottom-60 to bottom.
          drawBitmapInBounds(
            canvas,
            icon3,
            left + (width - width * 3 / 4f) / 2,
            bottom - width * 3 / 4f,
            left + (width - width * 3 / 4f) / 2 + width * 3 / 4f,
            bottom,
          )
        }
        4 -> {
          val icon1 = getIconBitmap(icons[0])
          val icon2 = getIconBitmap(icons[1])
          val icon3 = getIconBitmap(icons[2])
          val icon4 = getIconBitmap(icons[3])
          // One 3/5-width square goes in each corner; because 3/5 is more than half, neighbouring
          // icons overlap toward the middle.
          val halfWidth = (right - left) * 3 / 5f
          drawBitmapInBounds(canvas, icon1, left, top, left + halfWidth, top + halfWidth)
          drawBitmapInBounds(canvas, icon2, right - halfWidth, top, right, top + halfWidth)
          drawBitmapInBounds(canvas, icon3, left, bottom - halfWidth, left + halfWidth, bottom)
          drawBitmapInBounds(
            canvas,
            icon4,
            right - halfWidth,
            bottom - halfWidth,
            right,
            bottom,
          )
        }
        else -> {
          // More than four icons: only the first one is shown
          val icon = getIconBitmap(icons[0])
          drawBitmapInBounds(canvas, icon, left, top, right, bottom)
        }
      }
    }

    val label = cellData.centerLabel
    if (!label.isNullOrEmpty()) {
      val halfWidth = (right - left) / 2
      val centerX = left + halfWidth
      // Uses half the width as the vertical offset as well, placing the disc at the center of a
      // square cell.
      val centerY = top + halfWidth
      // The radius is 13/16 of half the width, so for an 80px cell the disc has radius 32.5 and is
      // inset from the edges.
      canvas.drawCircle(centerX, centerY, halfWidth * 13 / 16f, shadowPaint)
      val y = centerY - (labelPaint.ascent() + labelPaint.descent()) / 2
      canvas.drawText(label, 0, label.length, centerX, y, labelPaint)
    }

    val topLabel = cellData.topLabel
    if (!topLabel.isNullOrEmpty()) {
      // The top label box starts labelMargin below the cell top and is textHeight tall.
      val y = top + labelMargin
      drawLabel(
        canvas,
        left,
        y,
        right,
        y + textHeight,
        topLabel,
        cellData.topLabelColor,
      )
    }

    val bottomLabel = cellData.bottomLabel
    if (!bottomLabel.isNullOrEmpty()) {
      // The bottom label box ends labelMargin above the cell bottom and extends textHeight upward.
      val y = bottom - labelMargin
      drawLabel(
        canvas,
        left,
        y - textHeight,
        right,
        y,
        bottomLabel,
        cellData.bottomLabelColor,
      )
    }

    if (cellData.hasWarning) {
      val padding = iconPadding
      // The warning icon is drawn at its intrinsic size, inset by iconPadding from the cell's
      // top-left corner, and throws if the drawable is missing.
      warningIcon!!.setBounds(
        (left + padding).toInt(),
        (top + padding).toInt(),
        (left + padding + warningIcon.intrinsicWidth).toInt(),
        (top + padding + warningIcon.intrinsicHeight).toInt(),
      )
      warningIcon.draw(canvas)
    }
  }

  /**
   * The disc center and radius come only from the width, so non-square bounds would misplace the
   * disc. A null source rect scales the whole bitmap to fill the bounds.
   */
  fun drawBitmapInBounds(
    canvas: Canvas,
    bitmap: Bitmap,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
  ) {
    bounds.left = left
    bounds.right = right
    bounds.top = top
    bounds.bottom = bottom
    val r = bounds.width() / 2
    canvas.drawCircle(left + r, top + r, r * 13 / 16f, circlePaint)
    canvas.drawBitmap(bitmap, null, bounds, null)
  }

  /**
   * Both paints are 11dp with center alignment, so the outline and the colored text share a center
   * point. The baseline is derived separately from each paint's metrics.
   */
  private fun drawLabel(
    canvas: Canvas,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    label: String,
    color: Int,
  ) {
    val x = (left + right) / 2
    val y = (top + bottom) / 2
    val textBaseline = y - (strokePaint.ascent() + strokePaint.descent()) / 2
    canvas.drawText(label, 0, label.length, x, textBaseline, strokePaint)
    // The shared textPaint is recolored on every call, so each label must pass its own color.
    textPaint.color = color
    val textBaseline1 = y - (textPaint.ascent() + textPaint.descent()) / 2
    canvas.drawText(label, 0, label.length, x, textBaseline1, textPaint)
  }

  /**
   * The icon size is fixed at 46dp and requested square, whatever the actual cell size;
   * drawBitmapInBounds then scales the bitmap to the cell.
   */
  private fun getIconBitmap(iconRes: Int): Bitmap {
    if (cellIconSize <= 0) {
      cellIconSize = PixelUtils.dipToPixels(resources, 46).toInt()
    }
    return logIconCache?.getIcon(
      resources,
      iconRes,
      cellIconSize,
      cellIconSize,
    ) ?: emptyBitmap
  }

  fun setIconCache(cache: DailyLogIconCache) {
    logIconCache = cache
  }
}
