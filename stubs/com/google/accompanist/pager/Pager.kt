// Stand-in for Accompanist Pager (com.google.accompanist.pager.HorizontalPager): shows the current page of
// count pages; a horizontal swipe past a third of the width moves one page.
package com.google.accompanist.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

@ExperimentalPagerApi
interface PagerScope

@OptIn(ExperimentalPagerApi::class)
private object PagerScopeImpl : PagerScope

@ExperimentalPagerApi
@Composable
fun HorizontalPager(
  count: Int,
  modifier: Modifier = Modifier,
  state: PagerState = rememberPagerState(),
  content: @Composable PagerScope.(page: Int) -> Unit,
) {
  state.pageCount = count
  val drag = remember { FloatArray(2) } // [0] offset of the current drag, [1] width in px
  Box(
    modifier
      .onSizeChanged { drag[1] = it.width.toFloat() }
      .draggable(
        state = rememberDraggableState { delta -> drag[0] += delta },
        orientation = Orientation.Horizontal,
        onDragStarted = { drag[0] = 0f },
        onDragStopped = {
          val threshold = drag[1] / 3
          when {
            drag[0] < -threshold -> state.animateScrollToPage(state.currentPage + 1)
            drag[0] > threshold -> state.animateScrollToPage(state.currentPage - 1)
          }
          drag[0] = 0f
        },
      )
  ) {
    PagerScopeImpl.content(state.currentPage.coerceIn(0, (count - 1).coerceAtLeast(0)))
  }
}
