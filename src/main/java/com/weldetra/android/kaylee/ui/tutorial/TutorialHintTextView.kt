/*
 * Shows tutorial hints inside a BubbleShape background. One version shows white text on a gradient
 * bubble, and the other shows indigo text above a looping animated image on a white bubble. Both
 * composables turn fixed dp sizes for the arrow and corners into pixels with the current density
 * before building the shape, because BubbleShape uses the pixel units of its Size. Vertical
 * padding is larger on the arrow side so the content stays clear of the arrow.
 */
package com.weldetra.android.kaylee.ui.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.request.repeatCount
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.newhome.redesign.createGifImageLoader
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorSecondary
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorTertiary

@Composable
fun TutorialHintText(
  modifier: Modifier = Modifier,
  arrowPosition: Float,
  arrowOnTop: Boolean = true,
  arrowStyle: Int = 0,
  hintText: AnnotatedString,
) {
  val density = LocalDensity.current
  // A centered arrow (style 0) gets 40dp, so each half is 20dp, the same as the full width used by
  // every other style.
  val arrowWidth = density.run {
    (when (arrowStyle) {
      0 -> 40.dp
      else -> 20.dp
    }).toPx()
  }
  val arrowHeight = density.run { 8.dp.toPx() }
  val cornerRadius = density.run { 8.dp.toPx() }

  // The gradient runs left to right from colorTertiary to colorSecondary and is clipped to the
  // bubble. Padding of 26dp on the arrow side against 16dp on the other gives a 10dp difference,
  // which covers the 8dp arrow. Only vertical padding is added, so any side spacing must come from
  // the caller's modifier.
  Text(
    modifier = modifier
      .background(
        brush = Brush.horizontalGradient(listOf(colorTertiary, colorSecondary)),
        shape = BubbleShape(
          arrowPosition,
          arrowOnTop,
          arrowStyle,
          arrowWidth,
          arrowHeight,
          cornerRadius,
        ),
      )
      .padding(
        top = if (arrowOnTop) 26.dp else 16.dp,
        bottom = if (arrowOnTop) 16.dp else 26.dp,
      ),
    style = TextStyle(
      color = Color.White,
      fontSize = 16.sp,
      textAlign = TextAlign.Center,
    ),
    text = hintText,
  )
}

/**
 * Uses the same bubble size and padding as TutorialHintText but with a white fill. The content is
 * stacked in a Column: the centered hint text, a 12dp gap, then the animation scaled to fill the
 * width.
 */
@Composable
fun TutorialHintTextWithGIF(
  modifier: Modifier = Modifier,
  arrowPosition: Float,
  arrowOnTop: Boolean = true,
  arrowStyle: Int = 0,
  hintText: AnnotatedString,
  gifData: Int,
) {
  val density = LocalDensity.current
  val arrowWidth = density.run {
    (when (arrowStyle) {
      0 -> 40.dp
      else -> 20.dp
    }).toPx()
  }
  val arrowHeight = density.run { 8.dp.toPx() }
  val cornerRadius = density.run { 8.dp.toPx() }

  Column(
    modifier = modifier
      .background(
        color = Color.White,
        shape = BubbleShape(
          arrowPosition,
          arrowOnTop,
          arrowStyle,
          arrowWidth,
          arrowHeight,
          cornerRadius,
        ),
      )
      .padding(
        top = if (arrowOnTop) 26.dp else 16.dp,
        bottom = if (arrowOnTop) 16.dp else 26.dp,
      ),
    verticalArrangement = Arrangement.Top,
  ) {
    Text(
      modifier = Modifier
        .fillMaxWidth(),
      style = TextStyle(
        color = indigo,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
      ),
      text = hintText,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // gifData is passed to Coil as the request data, and Coil treats an Int as an Android resource
    // id. The image loads through the application context and the loader from
    // createGifImageLoader, and rememberAsyncImagePainter keeps the painter across recompositions.
    Image(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp),
      contentScale = ContentScale.FillWidth,
      painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current.applicationContext)
          .data(gifData)
          .repeatCount(-1) // Loop the GIF forever.
          .build(), imageLoader = createGifImageLoader(),
      ),
      contentDescription = "tutorial gif",
    )
  }
}
