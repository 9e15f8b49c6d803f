/*
 * Holds two composable lambdas for the home page tutorial: a short hint line and a full-screen
 * welcome overlay. Both are stored as values, not functions, so callers pass them around and
 * invoke them where needed. The welcome lambda is an extension on AnimatedVisibilityScope, so it
 * can only be called from inside an AnimatedVisibility content block.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.request.repeatCount
import com.weldetra.android.kaylee.ui.tutorial.TutorialHintText
import com.weldetra.android.nurture.R

object NewHomePageComposables {

    /**
     * Wraps a fixed one-line message in TutorialHintText at three quarters of the available width.
     * The text is a literal here, not a string resource.
     */
    val hintComposable: @Composable () -> Unit = {
        TutorialHintText(
            widthFraction = 0.75f,
            text = buildAnnotatedString {
                append("👆Check your week-by-week pregnancy calendar here!")
            }
        )
    }

    val welcomeComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
        // Plays the fireworks gif once
        val welcomeRequest = ImageRequest.Builder(LocalContext.current.applicationContext)
            .data(R.drawable.fireworks)
            .repeatCount(0)
            .build()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.7f))
                .padding(
                    horizontal = 45.dp,
                    vertical = 100.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Fills the column width and lets height follow, so the gif keeps its aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(
                    model = welcomeRequest,
                    imageLoader = createGifImageLoader()
                ),
                contentDescription = "welcome gif",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            Text(
                text = stringResource(id = R.string.tutorial_welcome),
                style = titleTextStyle.copy(fontSize = 24.sp)
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(id = R.string.tutorial_welcome_desc),
                modifier = Modifier.fillMaxWidth(),
                style = bodyTextStyle.copy(
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
            )

        }
    }

}
