/*
 * Draws a two-option pill switch: a rounded background, a sliding indicator, and two equally
 * weighted labels. The caller-owned `isFirst` state drives everything. Tapping a label writes it,
 * and recomposition restyles the labels and retargets two animated fractions that move the
 * indicator. A snapshot flow forwards each change to `onTabSelect`, so writes made by callers take
 * the same path.
 */
package com.weldetra.android.kaylee.ui.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.ui.compose.theme.blush
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@Composable
fun TabSwitch(
    modifier: Modifier = Modifier,
    first: String,
    second: String,
    isFirst: MutableState<Boolean>,
    onTabSelect: (Boolean) -> Unit,
    backgroundColor: Color = blush,
    indicatorColor: Color = Color.White,
    unselectedTextColor: Color = indigo,
    selectedTextColor: Color = indigo
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so collection starts once and lives in the remembered scope until the switch
    // leaves composition. `snapshotFlow` emits the current value first, so `onTabSelect` also
    // fires with the initial tab.
    LaunchedEffect(Unit) {
        snapshotFlow { isFirst.value }.onEach { tab ->
            Timber.d("tab switch update: $tab")
            onTabSelect.invoke(tab)
        }.launchIn(coroutineScope)
    }

    // Indicator edges are fractions of the row width: 0 to 0.5 for the first tab, 0.45 to 1 for
    // the second. Animating both ends separately lets the indicator slide and resize together.
    val startProgress by animateFloatAsState(if (isFirst.value) 0f else 0.45f)
    val endProgress by animateFloatAsState(if (isFirst.value) 0.5f else 1f)

    // `drawWithCache` precedes `padding`, so the background and indicator fill the full bounds
    // while the labels sit 10dp/5dp inside.
    Row(
        modifier = modifier
            .drawWithCache {
                onDrawBehind {
                    drawRoundRect(
                        backgroundColor,
                        size = size,
                        cornerRadius = CornerRadius(20.dp.toPx())
                    )

                    // Inset 2dp on every side. On a 300px row with the second tab, the indicator
                    // starts at 135px plus 2dp and is 165px minus 4dp wide.
                    val startX = (size.width * startProgress) + 2.dp.toPx()
                    val width = ((endProgress - startProgress) * size.width)

                    drawRoundRect(
                        indicatorColor,
                        topLeft = Offset(startX, 2.dp.toPx()),
                        size = Size(
                            width - 4.dp.toPx(),
                            size.height - 4.dp.toPx()
                        ),
                        cornerRadius = CornerRadius(20.dp.toPx())
                    )
                }
            }
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Zero width plus weight 1 splits the space left after the 14dp spacer equally, so the two
        // labels stay the same width whatever their text.
        Text(
            first,
            modifier = Modifier
                .width(0.dp)
                .weight(1f)
                .clickable {
                    // Writes only on an actual change, so repeated taps on the selected tab
                    // trigger no state update.
                    if (isFirst.value.not()) {
                        isFirst.value = true
                    }
                },
            color = if (isFirst.value) selectedTextColor else unselectedTextColor,
            fontSize = 14.sp,
            fontWeight = if (isFirst.value) FontWeight.SemiBold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        // Gap between the labels, and part of the equal split above.
        Spacer(Modifier.width(14.dp))
        Text(
            second,
            modifier = Modifier
                .width(0.dp)
                .weight(1f)
                .clickable {
                    if (isFirst.value) {
                        isFirst.value = false
                    }
                },
            color = if (isFirst.value) unselectedTextColor else selectedTextColor,
            fontSize = 14.sp,
            fontWeight = if (isFirst.value) FontWeight.Normal else FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
