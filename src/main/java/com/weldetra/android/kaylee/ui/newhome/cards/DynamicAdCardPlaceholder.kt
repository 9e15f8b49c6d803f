/*
 * A loading placeholder for a dynamic ad card, drawn in Compose. A full-width box with a shimmer
 * effect wraps one Bone block that is 124 dp tall. The Bone has 12 dp of padding at the start, top
 * and end, and none at the bottom.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldetra.android.kaylee.ui.newhome.redesign.Bone
import com.valentinilk.shimmer.shimmer

@Composable
fun DynamicAdCardPlaceholder() {
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .shimmer()
    ) {
        // The wrapContentHeight box takes its height from this Bone, so the placeholder is the
        // Bone's 124 dp plus its 12 dp top padding.
        Bone(
            Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 0.dp)
                .height(124.dp)
        )
    }
}
