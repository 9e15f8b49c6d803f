/*
 * Defines shared Compose text styles and colors, derives link and placeholder variants from base
 * styles by copy, and offers a full-width composable for placeholder text.
 */
package com.weldetra.android.ui.cycleanalysis.compose.theme

import android.graphics.Typeface
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.compose.theme.salmon

private val mediumTypeface = Typeface.create(Typeface.SANS_SERIF, FontWeight.Medium.weight)

private val textColor = Color(0xFF333333)

val headlineStyle = TextStyle(
  color = textColor,
  fontSize = 20.sp,
  fontWeight = FontWeight.Black,
  textAlign = TextAlign.Center
)

val bodyStyle = TextStyle(
  color = textColor,
  fontSize = 14.sp
)

val subtitleStyle = TextStyle(
  color = textColor,
  fontSize = 16.sp,
  fontWeight = FontWeight.SemiBold
)

val colorPrimary = Color(0XFF47C426)
val colorSecondary = Color(0XFFB0E459)
val colorTertiary = Color(0XFF48C05B)

/**
 * Inherits subtitleStyle's 16sp size and SemiBold weight; only decoration and color change.
 */
val linkStyle = subtitleStyle.copy(
  textDecoration = TextDecoration.Underline,
  color = colorPrimary
)

val captionStyle = TextStyle(
  color = rose,
  fontSize = 12.sp,
  lineHeight = 18.sp
)

/**
 * Keeps the headline's 20sp Black centered text but in salmon.
 */
val placeholderStyle = headlineStyle.copy(
  color = salmon
)

/**
 * Full width lets the inherited center alignment place the text in the middle of the row.
 */
@Composable
fun PlaceholderText(text: String) = Text(
  modifier = Modifier.fillMaxWidth(),
  text = text,
  style = placeholderStyle
)
