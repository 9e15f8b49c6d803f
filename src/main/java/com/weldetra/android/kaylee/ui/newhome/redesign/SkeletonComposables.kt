/*
 * Draws shimmering placeholder layouts shown while home page content loads. One lambda fakes a
 * single row of text lines beside an image box. The other fakes a horizontally scrolling strip of
 * cards followed by eight compact feed placeholders. Every block is a Bone sized by fixed dp
 * values, and the shimmer modifier on each container animates all bones inside it.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer

object SkeletonComposables {
    val loadingRowsComposable: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .shimmer(),
            horizontalArrangement = Arrangement.Start

        ) {

            Column(
                modifier = Modifier
                    .width(0.dp)
                    .weight(1f)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Bone(w = 16.dp, h = 16.dp)

                    Spacer(modifier = Modifier.width(4.dp))

                    Bone(w = 40.dp, h = 16.dp)
                }
                Spacer(Modifier.height(4.dp))
                Bone(w = 100.dp, h = 20.dp)
                Spacer(Modifier.height(8.dp))
                Bone(w = 80.dp, h = 20.dp)
                Spacer(Modifier.height(4.dp))

                Bone(w = 160.dp, h = 16.dp)
            }
            Bone(132.dp, 88.dp)
        }

    }

    val loadingListComposable: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .height(212.dp)
                    .padding(top = 4.dp)
                    .shimmer()
                    .horizontalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.width(8.dp))

                // Content is an 8dp lead plus six times (162dp + 6dp gap), 1016dp in all, which is
                // why the row needs horizontal scrolling.
                repeat(6) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.width(162.dp)
                    ) {
                        // Even columns hold two bones, odd columns one
                        repeat(if (it % 2 == 0) 2 else 1) {
                            // weight(1f) splits the height left after the fixed spacers. An even
                            // column gets (208 - 12) / 2 = 98dp per bone; an odd one gets 208 - 6
                            // = 202dp.
                            Bone(
                                modifier = Modifier
                                    .width(162.dp)
                                    .weight(1f)
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }
                    Spacer(modifier = Modifier.width(6.dp))
                }
            }

            repeat(8) {
                HomeCompactFeedLoading()
            }
        }
    }

}
