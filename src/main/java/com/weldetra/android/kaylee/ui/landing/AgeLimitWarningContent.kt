/*
 * Builds a full-screen overlay that dims everything beneath it with a 30% black layer and centres
 * a rounded rose card stating the minimum registration age.
 */
package com.weldetra.android.kaylee.ui.landing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.ui.cycleanalysis.compose.theme.subtitleStyle

internal val AgeLimitWarningContent: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)),
      contentAlignment = Alignment.Center
    ) {
      // Modifier order matters: the first padding insets the card 60dp from each side, the
      // background then fills only that narrower width with rounded corners, and the second
      // padding spaces the text 16dp inside the card.
      Text(
        text = "You must be at least 16 years old to register for and use Glow Nurture.",
        modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(
          horizontal = 60.dp
        ).background(color = rose, shape = RoundedCornerShape(16.dp)).padding(16.dp),
        style = subtitleStyle.copy(textAlign = TextAlign.Center)
      )
    }
}
