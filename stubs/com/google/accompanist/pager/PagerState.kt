// Stand-in for Accompanist Pager (com.google.accompanist.pager.PagerState, rememberPagerState): the page a
// HorizontalPager shows. Page changes are immediate (no scroll animation).
package com.google.accompanist.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

@ExperimentalPagerApi
class PagerState(initialPage: Int = 0) {
  var currentPage: Int by mutableStateOf(initialPage)
    internal set

  internal var pageCount: Int = Int.MAX_VALUE

  suspend fun animateScrollToPage(page: Int) {
    currentPage = page.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
  }
}

@OptIn(ExperimentalPagerApi::class)
private val PagerStateSaver: Saver<PagerState, Int> =
  Saver(save = { it.currentPage }, restore = { PagerState(it) })

@ExperimentalPagerApi
@Composable
fun rememberPagerState(initialPage: Int = 0): PagerState =
  rememberSaveable(saver = PagerStateSaver) { PagerState(initialPage) }
