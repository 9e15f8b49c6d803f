/*
 * Shows a welcome bubble that fades in when first composed and fades out four seconds later. Also
 * builds a Coil image loader whose decoder plays GIFs on every API level.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import kotlinx.coroutines.delay

private val titleTextStyle = TextStyle(
  color = Color.White,
  fontSize = 20.sp,
  fontWeight = FontWeight.Bold
)
private val bodyTextStyle = TextStyle(
  color = Color.White,
  fontSize = 14.sp,
  fontWeight = FontWeight.Normal
)

@Composable
fun WelcomeAnimation() {
  val visible = remember {
    mutableStateOf(false)
  }
  // The Unit key runs the block once per entry into composition; leaving composition cancels the
  // delay.
  LaunchedEffect(key1 = Unit, block = {
    visible.value = true
    delay(4000)
    visible.value = false
  })

  AnimatedVisibility(
    visible = visible.value,
    enter = fadeIn(),
    exit = fadeOut()
  ) {
    WelcomeConversationBubble(
      content = "Where do you currently want to focus?",
      form = 0,
      imageUrl = bodyTextStyle
    )
  }
}

@Composable
fun getGIFImageLoader(): ImageLoader {
  // Starts from a default loader, then newBuilder replaces its component registry with one holding
  // only the chosen decoder: ImageDecoder from API 28, GifDecoder before that.
  val gifImageLoader = ImageLoader.Builder(LocalContext.current.applicationContext).build()
  return gifImageLoader.newBuilder()
    .components(
      ComponentRegistry.Builder().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          add(ImageDecoderDecoder.Factory())
        } else {
          add(GifDecoder.Factory())
        }
      }.build()
    ).build()
}
