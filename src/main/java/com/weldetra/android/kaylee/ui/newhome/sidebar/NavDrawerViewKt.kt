/*
 * Builds the content of a side navigation drawer in Jetpack Compose. A Box stacks a scrolling
 * column of status, app-family, ad, promo and action sections under a profile header pinned to the
 * top and a premium footer pinned to the bottom. The spacers leave blank room at both ends of the
 * scroll content where the overlays sit. Status actions go out as events through Train, and ads
 * are shown only to non-premium users.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.kaylee.event.ChangeStatusEvent
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.compose.theme.blush
import com.weldetra.android.kaylee.ui.newhome.sidebar.components.ActionListSection
import com.weldetra.android.kaylee.ui.newhome.sidebar.components.AdsView
import com.weldetra.android.kaylee.ui.newhome.sidebar.components.BreastPumperPromo
import com.weldetra.android.kaylee.ui.newhome.sidebar.components.nurtureAppFamilySection
import com.weldetra.android.kaylee.ui.newhome.sidebar.components.PremiumFooter
import com.weldetra.android.kaylee.ui.newhome.sidebar.components.UserProfileSection
import com.weldetra.android.kaylee.ui.newhome.sidebar.components.userStatusSection
import com.weldetra.android.trion.base.Train

@Composable
fun DrawerContent(
    viewModel: DrawerViewModel,
    userInfo: DrawerViewModel.UserInfo,
    premiumState: DrawerViewModel.PremiumState,
    adConfig: AdRequestConfig?,
    expanded: Boolean,
) {
    // The scroll state is created here, outside the Column, so the LaunchedEffect below can reset
    // the position; it survives recomposition.
    val scrollState = rememberScrollState()
    // Scroll back to the top whenever the drawer is closed
    LaunchedEffect(expanded) {
        // The effect restarts every time expanded flips, but only the change to false does
        // anything, and the jump to offset 0 is not animated.
        if (!expanded) scrollState.scrollTo(0)
    }

    Box(
        modifier = Modifier
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
            )
            // The update-status control is hidden while the status is PREGNANCY. On a period-again
            // click, the cache is reset to 0 and the local flag cleared before
            // HomeNeedARefreshEvent is posted, so the refresh the event triggers happens after
            // both changes.
            userStatusSection(
                currentStatus = viewModel.currentStatus,
                periodAgain = viewModel.periodAgain.value,
                showUpdateStatus = viewModel.currentStatus != Pregnancy.Status.PREGNANCY,
                onUpdateStatus = {
                    Train.getInstance().postEvent(ChangeStatusEvent())
                },
                onPeriodAgainClick = {
                    viewModel.pregnancyCache.setPeriodAgain(0)
                    viewModel.periodAgain.value = false
                    Train.getInstance().postEvent(HomeNeedARefreshEvent())
                }
            )
            Divider(color = blush)

            nurtureAppFamilySection()
            Divider(color = blush)

            // The ad block is included only for non-premium users. Passing expanded as reloadAds
            // ties ad reloading to the drawer's open state.
            if (!premiumState.isPremium) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    AdsView(
                        reloadAds = expanded,
                        config = adConfig
                    )
                    Divider(color = blush)
                }
            }

            // The promo is hidden when the user opted into data protection
            if (viewModel.currentStatus != Pregnancy.Status.MISCARRIAGE &&
                viewModel.userPrefs.major == 1 &&
                UserPref.preferences
                    .get()
                    .getInt("data_protection", 0) != 1
            ) {
                // All three checks must pass: the status is not MISCARRIAGE, userPrefs.major
                // equals 1, and the data_protection preference is not 1. A missing preference
                // reads as 0, so the promo shows.
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    BreastPumperPromo()
                    Divider(color = blush)
                }
            }

            // The integer flag counts as verified only when it equals exactly 1; 0 or any other
            // value is treated as unverified.
            ActionListSection(
                viewModel = viewModel,
                currentStatus = viewModel.currentStatus,
                emailVerified = viewModel.userPrefs.emailVerified == 1,
                userInfo = userInfo
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            )
        }

        // Declared after the scrolling column, so it is drawn on top of it. The white background
        // keeps content that scrolls underneath from showing through.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.TopStart)
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top
        ) {
            UserProfileSection(
                userInfo = userInfo,
                isPremium = premiumState.isPremium
            )
            Divider(color = blush)
        }
        // Drawn last and aligned to the bottom edge, so the footer overlays the end of the scroll
        // content.
        PremiumFooter(premiumState, Modifier.align(Alignment.BottomStart))
    }
}
