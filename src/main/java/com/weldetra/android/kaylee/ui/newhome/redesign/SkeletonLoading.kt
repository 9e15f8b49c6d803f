/*
 * Draws grey rounded placeholder blocks with a moving white highlight while home content loads.
 * Bone gives the shared grey background either to a caller's modifier or to a fixed width and
 * height. Each loading layout stacks bones in a full-width column spaced 12dp apart and applies
 * shimmer to the whole column. It also provides the shimmer theme around that column, so the
 * shimmer uses this theme rather than the library default.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.shimmer

/**
 * Appended last with then, so the grey fills whatever size the earlier modifiers set and is
 * clipped to 8dp corners.
 */
private val placeholderModifier = Modifier.background(
    Color(0xFFDDDDDD),
    shape = RoundedCornerShape(8.dp)
)

@Composable
fun Bone(modifier: Modifier) {
    Spacer(modifier = modifier.then(placeholderModifier))
}

@Composable
fun Bone(w: Dp, h: Dp) {
    Spacer(modifier = Modifier
        .width(w)
        .height(h)
        .then(placeholderModifier))
}

/**
 * Each sweep waits 200ms and then runs 800ms at constant speed, so one highlight passes every
 * 1000ms before restarting. The translucent white band is 200dp wide and uses a lighten blend, so
 * it brightens the grey bones beneath it.
 */
private val shimmerTheme = defaultShimmerTheme.copy(
    animationSpec = infiniteRepeatable(
        animation = tween(
            durationMillis = 800,
            easing = LinearEasing,
            delayMillis = 200
        ),
        repeatMode = RepeatMode.Restart
    ),
    shaderColors = listOf(
        Color.White.copy(alpha = 0.25f),
        Color.White.copy(alpha = 0.75f),
        Color.White.copy(alpha = 0.25f),
    ),
    blendMode = BlendMode.Lighten,
    shimmerWidth = 200.dp
)

@Composable
fun HomeCompactFeedLoading() {
    // The theme has to be provided outside the column because shimmer() reads LocalShimmerTheme at
    // the place it is applied.
    CompositionLocalProvider(
        LocalShimmerTheme provides shimmerTheme
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shimmer(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Three 16dp lines shaped like text: one full width, then 200dp, then 120dp.
            Bone(Modifier.fillMaxWidth().height(16.dp))
            Bone(200.dp, 16.dp)
            Bone(120.dp, 16.dp)
        }
    }
}


@Composable
fun HomeTopCardLoading() {
    CompositionLocalProvider(
        LocalShimmerTheme provides shimmerTheme
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shimmer(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A 120dp full-width block, then one 160dp by 20dp line.
            Bone(Modifier.fillMaxWidth().height(120.dp))
            Bone(160.dp, 20.dp)
        }
    }
}
