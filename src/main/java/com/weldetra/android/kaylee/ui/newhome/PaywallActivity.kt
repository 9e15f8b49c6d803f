/*
 * Shows an onboarding paywall as a Compose screen: a looping horizontal pager of feature pages, a
 * timer that advances it, a page indicator and a premium price button at the bottom. onCreate sets
 * the view model's purchase callback to mark the PAYWALL boarding task done and move on, then
 * shows Page. Page draws CardStack under a transparent top bar whose button, like the back key,
 * calls proceedOrShowFreetrial. CardStack holds the pager state and two flags that PageItem and
 * the indicator read to change the first page's layout and to place the indicator. The three page
 * lists are read by the same index, so they must stay the same length and order.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.kaylee.R
import com.weldetra.android.kaylee.ui.landing.BoardingActivity
import com.weldetra.android.kaylee.ui.landing.BoardingManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class PaywallActivity : BoardingActivity() {

    /**
     * One background per page, read as pageColors[it] in PageItem with the same index as
     * pageImages and pageTexts, so a shorter list throws when that page is shown.
     */
    val pageColors
            =
        listOf<Color>(
            Color(0xFFEFFFF1),
            Color(0xFFFCFDE7),
            Color(0xFFFFF6D8),
            Color(0xFFEDFFE6),
            Color(0xFFE5F6FF),
            Color(0xFFFFEDD2)
        )

    /**
     * Its size is the loop length in CardStack and the number of dots in the indicator.
     */
    val pageImages
            =
        listOf(
            R.drawable.paywall_pager_1,
            R.drawable.paywall_pager_2,
            R.drawable.paywall_pager_3,
            R.drawable.paywall_pager_4,
            R.drawable.paywall_pager_5,
            R.drawable.paywall_pager_6,
        )

    /**
     * first is the headline and second the subtitle; PageItem skips the Text for an empty string,
     * so the first page has no subtitle.
     */
    val pageTexts
            =
        listOf(
            Pair("Welcome 🎉 to the start of a new life for you and your baby!", ""),
            Pair("Forecast", "Want to know what the future holds?"),
            Pair("Comparative Insights", "Alerts and insights based on your logged data."),
            Pair("Pregnancy Chart", "Comprehensive view of all your health logs in one chart."),
            Pair(
                "Premium Articles",
                "Thousands of daily pregnancy articles about what to expect of maternity."
            ),
            Pair(
                "Premium Care for Your Baby",
                "Track your baby’s developmental milestones and connect with other parents."
            )
        )

    /**
     * Shared with PremiumPriceButton; its plan manager decides premium status and its uiState
     * carries the plan list.
     */
    private val viewModel: PremiumPriceButtonViewModel by viewModels()

    // Non-negative remainder, so the looping pager maps any page back to 0 until other.
    private fun Int.floorMod(other: Int): Int = when (other) {
        // A zero divisor returns the value unchanged instead of dividing by zero. Example:
        // (-1).floorMod(6) is -1 - (-1 * 6) = 5.
        0 -> this
        else -> this - floorDiv(other) * other
    }

    /**
     * A non-premium user goes to FreetrialActivity and this activity closes; a premium user has
     * PAYWALL marked complete and the manager moves to the next task.
     */
    fun proceedOrShowFreetrial() {

        if (!viewModel.rnUserPlanManager.isPremium) {
            startActivity(Intent(this, FreetrialActivity::class.java))
            finish()
        } else {
            manager.run {
                completedTasks[BoardingManager.Task.PAYWALL] = true
                moveToNextTask(this@PaywallActivity)
            }
        }

    }

    /**
     * super is not called, so back never just closes the screen; it takes the same branch as the
     * top bar button.
     */
    override fun onBackPressed() {
        proceedOrShowFreetrial()
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun CardStack() {

        val viewModel = viewModel

        val scope = rememberCoroutineScope()
        val count = pageImages.count()
        // Start in the middle of a huge page range so the pager can loop both ways.
        val pagerState = rememberPagerState(Int.MAX_VALUE / 2)

        // Stays false until the timer first fires or plans load for a non-premium user; while
        // false, the first page keeps its extra top padding and no indicator is drawn.
        var pagerAutoScrolling by remember { mutableStateOf(false) }
        // When true, the indicator sits 10dp above the plan button; otherwise it sits 60dp above
        // the pager bottom.
        var showPagerIndicator by remember { mutableStateOf(false) }




        // The initial value true counts the user as premium until the live data emits, so the
        // effect below cannot show the indicator early.
        val isPremium by viewModel.rnUserPlanManager.getPremiumLiveData().observeAsState(true)

        // Runs again when isPremium or the uiState value read at composition changes; it only ever
        // sets the flags to true, never back to false.
        LaunchedEffect(isPremium, viewModel.uiState.value) {
            if (!isPremium && viewModel.uiState.value?.premiumPlans?.isNotEmpty() == true) {
                showPagerIndicator = true
                pagerAutoScrolling = true
            }
        }
        // Keyed on Unit, so one timer is made when CardStack enters composition and cancelled when
        // it leaves.
        DisposableEffect(key1 = Unit) {

            val timer = Timer()

            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        // The timer runs on its own thread, so the state change and the scroll are
                        // launched in the composition scope rather than run directly.
                        scope.launch {
                            if (!pagerAutoScrolling) {
                                pagerAutoScrolling = true
                            }
                            // Example: the start page Int.MAX_VALUE / 2 shows page 0, the next
                            // shows page 1, and after page 5 the mapping wraps back to 0.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                }, 3000, 3000
            )

            onDispose {
                timer.cancel()
            }
        }






        ConstraintLayout(modifier = Modifier.fillMaxSize()) {

            val (pager, indicator, planButton) = createRefs()


            // With Int.MAX_VALUE pages and a middle start, each index minus Int.MAX_VALUE / 2,
            // taken floorMod 6, is 0 to 5. Example: one swipe back from the start gives -1, which
            // shows page 5.
            HorizontalPager(
                count = Int.MAX_VALUE,
                state = pagerState,
                modifier = Modifier.constrainAs(pager) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.fillMaxWidth().fillMaxHeight().background(Color.Red)
            ) { index ->

                PageItem((index - Int.MAX_VALUE / 2).floorMod(count), pagerAutoScrolling)


            }

            // Pinned to the parent bottom and drawn over the pager; the two strings are passed
            // through to the button.
            PremiumPriceButton(viewModel = viewModel,
                modifier = Modifier.constrainAs(planButton) {
                    bottom.linkTo(parent.bottom)
                }, pageSource = "onboarding_paywall", hashtag = "onboarding_premium")


            // The indicator is composed only after auto-scrolling has started.
            if (pagerAutoScrolling) {

                // Uses the same mapping as the pager items, so the highlighted dot matches the
                // page on screen.
                val sindex = (pagerState.currentPage - Int.MAX_VALUE / 2).floorMod(count)

                HorizontalPagerIndicator(
                    sindex,
                    modifier = Modifier
                        .padding(bottom = if (showPagerIndicator) 10.dp else 60.dp)

                        .constrainAs(indicator) {
                            if (showPagerIndicator) {
                                bottom.linkTo(planButton.top)
                            } else {
                                bottom.linkTo(pager.bottom)
                            }
                        }
                        .fillMaxWidth()
                        .height(10.dp)


                )
            }
        }


    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun HorizontalPagerIndicator(
        selectedPage: Int,
        modifier: Modifier = Modifier
    ) {

        val gradient = Brush.horizontalGradient(
            listOf(
                Color(0xFF15C7E9),
                Color(0xFF2AF598)
            )
        )
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One slot per page: the selected page is a 48dp wide gradient pill, the others are
            // 8dp canvases with a white circle of radius minDimension / 4 (2dp here) and a 1dp
            // gradient ring.
            for (index in pageImages.indices) {
                if (index != selectedPage)
                    Canvas(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(8.dp)
                    ) {
                        drawCircle(
                            color = Color.White,
                            radius = size.minDimension / 4,
                            center = Offset(size.width / 2, size.height / 2)
                        )
                        drawCircle(
                            brush = gradient,
                            radius = size.minDimension / 4,
                            center = Offset(size.width / 2, size.height / 2),
                            style = Stroke(width = 1.dp.toPx())
                        )
                    }
                else
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .width(48.dp)
                            .height(8.dp)
                            .background(
                                brush = gradient,
                                shape = RoundedCornerShape(32.dp),
                            )
                    )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hidden because Page draws its own transparent top bar.
        supportActionBar?.hide()

        // Both parameters are ignored; any successful purchase ends the paywall step.
        viewModel.purchaseSucceedCallback = { iapPurchase, iapProduct ->
            manager.markTaskDone(BoardingManager.Task.PAYWALL)
            manager.moveToNextTask(this)
        }



        setContent {


            this.Page()

        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only when the activity is first created.
        logPageImpression("page_impression_premium_gift_gif")
    }

    @Composable
    fun Page() {


        Box(modifier = Modifier.fillMaxSize()) {

            CardStack()


            // The IconButton has no content, so it is a tap target with no visible icon; both
            // colors are transparent.
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = {

                        proceedOrShowFreetrial()
                    }) {

                    }

                },

                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                elevation = 0.dp
            )

        }


    }

    @Composable
    fun PageItem(it: Int, isAutoScrolling: Boolean) {


        // Moves from 1 to 0 over 500ms with quadratic easing once auto-scrolling starts, and back
        // to 1 if the flag turns false.
        val transition by animateFloatAsState(
            targetValue = if (isAutoScrolling) 0F else 1F,
            animationSpec = tween(
                durationMillis = 500,
                easing = { fraction -> fraction * fraction })
        )



        // Example: before auto-scrolling transition is 1, so page 0 gets 40dp extra, with its
        // image at 80dp and title at 100dp; afterwards they settle at 40dp and 60dp. Other pages
        // never move.
        val topPadding: Dp = if (it == 0) 40.dp * transition else 0.dp

        ConstraintLayout(
            modifier = Modifier
                .background(pageColors[it])
                .fillMaxHeight()

        ) {

            val (tag, textView) = createRefs()









            Image(

                painter = painterResource(id = pageImages[it]), modifier = Modifier
                    .padding(top = 40.dp + topPadding)

                    .fillMaxWidth(), contentDescription = "itemBgImg_${it}"

            )



            // The title is tied to the parent top with padding, so it lies over the image.
            if (pageTexts[it].first.isNotEmpty()) {

                Text(
                    pageTexts[it].first,
                    modifier = Modifier
                        .padding(top = 60.dp + topPadding)
                        .constrainAs(tag) {
                            top.linkTo(parent.top)


                        }.fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = FontFamily.SansSerif,
                    )
                )

            }


            // The subtitle's top is linked to the bottom of the title's reference.
            if (pageTexts[it].second.isNotEmpty()) {

                Text(
                    pageTexts[it].second,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .constrainAs(textView) {
                            top.linkTo(tag.bottom)

                        }
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }




        }


    }

    companion object
}
