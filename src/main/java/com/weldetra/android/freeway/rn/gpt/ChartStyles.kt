package com.weldetra.android.freeway.rn.gpt

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Look shared by the GPT charts. Sizes are dp numbers; the charts apply `.dp` themselves.
val textColor = Color(0xFF999999)
val labelColor = textColor
val highlightedLabelColor = Color(0xFF333333)
val labelTextStyle = TextStyle(color = labelColor, fontSize = 12.sp)
val chartLabelTextStyle = labelTextStyle

const val labelAreaHeight = 24
const val labelTopMargin = 6
const val labelTopPadding = 6
const val defaultStrokeWidth = 2
const val defaultHorizontalPadding = 12
const val defaultDotRadius = 4
const val defaultBarWidth = 16
const val defaultIconSize = 24

/**
 * Draws one label line centred on [centerX] with its top at [top], through the Android canvas
 * (Compose UI 1.0 has no text drawing in DrawScope).
 */
fun DrawScope.drawLabel(text: String, centerX: Float, top: Float, style: TextStyle) = drawIntoCanvas {
  val paint = android.text.TextPaint().apply {
    isAntiAlias = true
    textSize = style.fontSize.toPx()
    color = style.color.toArgb()
    isFakeBoldText = (style.fontWeight ?: FontWeight.Normal) >= FontWeight.Bold
    textAlign = android.graphics.Paint.Align.CENTER
  }
  // drawText takes the baseline, which lies one ascent below the top
  it.nativeCanvas.drawText(text, centerX, top - paint.ascent(), paint)
}
