// Stand-in for Accompanist Pager (com.google.accompanist.pager.ExperimentalPagerApi): the API's opt-in marker.
// Accompanist is served only as 0.15.0/0.18.0, whose pager takes the page count in
// rememberPagerState; the app uses the later form (count on HorizontalPager), so the pager is
// written here, on Compose 1.0.
package com.google.accompanist.pager

@RequiresOptIn(message = "Accompanist Pager is experimental.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPagerApi
