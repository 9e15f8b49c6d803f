/*
 * Builds a speech-bubble outline for Compose backgrounds: a rounded rectangle with one triangular
 * arrow on its top or bottom edge. createOutline traces one closed Path around the edge, drawing
 * each corner arc and adding the arrow as it crosses the arrowed side, then wraps the path in
 * Outline.Generic. All measurements are in pixels, the same units as the Size passed in, so
 * callers convert dp first. The arrowed side is moved inward by arrowHeight, so the arrow sits
 * inside the given size rather than outside it.
 */
package com.weldetra.android.kaylee.ui.tutorial

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * arrowPosition is the fraction of the width where the arrow tip sits, from 0 at the left edge to
 * 1 at the right. arrowStyle picks the arrow form, and any value other than 0, 1 or 2 leaves the
 * edge straight with no arrow.
 */
class BubbleShape(
  val arrowPosition: Float,
  val arrowOnTop: Boolean,
  private val arrowStyle: Int,
  private val arrowWidth: Float,
  private val arrowHeight: Float,
  private val cornerRadius: Float,
) : Shape {

  override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
    return Outline.Generic(Path().apply {
      // With the arrow on top, the body spans y from arrowHeight to size.height. The path runs
      // clockwise from the left edge, so the arrow points are drawn left to right across the top.
      if (arrowOnTop) {
        moveTo(0f, size.height - cornerRadius)
        lineTo(0f, cornerRadius + arrowHeight)
        arcTo(
          rect = Rect(0f, arrowHeight, cornerRadius * 2, cornerRadius * 2 + arrowHeight),
          startAngleDegrees = 180.0f,
          sweepAngleDegrees = 90.0f,
          forceMoveTo = false,
        )
        // For example, a width of 300 and arrowPosition 0.5 give 150. With style 0 and arrowWidth
        // 40, the base runs from 130 to 170 at y = arrowHeight and the tip is at (150, 0).
        val arrowMiddle = size.width * arrowPosition
        // 0: arrow centered on arrowMiddle, 1: arrow extends to the right of it, 2: to the left
        when (arrowStyle) {
          0 -> {
            lineTo(arrowMiddle - arrowWidth / 2, arrowHeight)
            lineTo(arrowMiddle, 0f)
            lineTo(arrowMiddle + arrowWidth / 2, arrowHeight)
          }
          // The side at arrowMiddle is vertical and the other slants out to arrowMiddle +
          // arrowWidth, for example from 150 to 190.
          1 -> {
            lineTo(arrowMiddle, arrowHeight)
            lineTo(arrowMiddle, 0f)
            lineTo(arrowMiddle + arrowWidth, arrowHeight)
          }
          2 -> {
            lineTo(arrowMiddle - arrowWidth, arrowHeight)
            lineTo(arrowMiddle, 0f)
            lineTo(arrowMiddle, arrowHeight)
          }
        }
        // The arrow base must lie between cornerRadius and size.width - cornerRadius, or this line
        // runs back over the arrow.
        lineTo(size.width - cornerRadius, arrowHeight)
        arcTo(
          rect = Rect(
            size.width - cornerRadius * 2,
            arrowHeight,
            size.width,
            cornerRadius * 2 + arrowHeight,
          ),
          startAngleDegrees = 270.0f,
          sweepAngleDegrees = 90.0f,
          forceMoveTo = false,
        )
        lineTo(size.width, size.height - cornerRadius)
        arcTo(
          rect = Rect(
            size.width - cornerRadius * 2,
            size.height - cornerRadius * 2,
            size.width,
            size.height,
          ),
          startAngleDegrees = 0.0f,
          sweepAngleDegrees = 90.0f,
          forceMoveTo = false,
        )
        lineTo(cornerRadius, size.height)
        arcTo(
          rect = Rect(
            0f,
            size.height - cornerRadius * 2,
            cornerRadius * 2,
            size.height,
          ),
          startAngleDegrees = 90.0f,
          sweepAngleDegrees = 180.0f,
          forceMoveTo = false,
        )
        close()
      } else {
        // With the arrow on the bottom, the body spans y from 0 to size.height - arrowHeight. The
        // bottom edge is drawn right to left, so each style lists its arrow points in reverse
        // order, with the tip at size.height.
        moveTo(0f, size.height - cornerRadius - arrowHeight)
        lineTo(0f, cornerRadius)
        arcTo(
          rect = Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2),
          startAngleDegrees = 180.0f,
          sweepAngleDegrees = 90.0f,
          forceMoveTo = false,
        )
        lineTo(size.width - cornerRadius, 0f)
        arcTo(
          rect = Rect(size.width - cornerRadius * 2, 0f, size.width, cornerRadius * 2),
          startAngleDegrees = 270.0f,
          sweepAngleDegrees = 90.0f,
          forceMoveTo = false,
        )
        lineTo(size.width, size.height - cornerRadius - arrowHeight)
        arcTo(
          rect = Rect(
            size.width - cornerRadius * 2,
            size.height - cornerRadius * 2 - arrowHeight,
            size.width,
            size.height - arrowHeight,
          ),
          startAngleDegrees = 0.0f,
          sweepAngleDegrees = 90.0f,
          forceMoveTo = false,
        )
        val arrowMiddle = size.width * arrowPosition
        // 0: arrow centered on arrowMiddle, 1: arrow extends to the right of it, 2: to the left
        when (arrowStyle) {
          0 -> {
            lineTo(arrowMiddle + arrowWidth / 2, size.height - arrowHeight)
            lineTo(arrowMiddle, size.height)
            lineTo(arrowMiddle - arrowWidth / 2, size.height - arrowHeight)
          }
          1 -> {
            lineTo(arrowMiddle + arrowWidth, size.height - arrowHeight)
            lineTo(arrowMiddle, size.height)
            lineTo(arrowMiddle, size.height - arrowHeight)
          }
          2 -> {
            lineTo(arrowMiddle, size.height - arrowHeight)
            lineTo(arrowMiddle, size.height)
            lineTo(arrowMiddle - arrowWidth, size.height - arrowHeight)
          }
        }
        lineTo(cornerRadius, size.height - arrowHeight)
        arcTo(
          rect = Rect(
            0f,
            size.height - cornerRadius * 2 - arrowHeight,
            cornerRadius * 2,
            size.height - arrowHeight,
          ),
          startAngleDegrees = 90.0f,
          sweepAngleDegrees = 180.0f,
          forceMoveTo = false,
        )
        close()
      }
    })
  }

}
