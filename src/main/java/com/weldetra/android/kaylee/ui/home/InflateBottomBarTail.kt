/*
 * Finishes HomeActivity's bottom bar: chooses a nav menu, sets the community and shop badges,
 * loads the forecast during pregnancy, posts a timer refresh, clears the home tab count and
 * reselects the last tab.
 */
package com.weldetra.android.kaylee.ui.home

import com.weldetra.android.freeway.pubsub.event.CommunityRedDotEvent
import com.weldetra.android.kaylee.event.HomeTimerUpdateEvent
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import de.greenrobot.event.EventBus

internal suspend fun HomeActivity.inflateBottomBarTail() {
    // A getMajor() of 1 with no pregnancy today picks the shop or refreshed menu by localIsUs;
    // anything else inflates the partner menu.
    if (UserPref.getMajor() == 1 && !userManager.isPregnantOn(
            SimpleDate.getToday()
        )
    ) {
        if (localIsUs.value) {
            HomeActivity.showShopNavMenu(this)
        } else {
            HomeActivity.refreshNavMenu(this)
        }
     } else {
         binding.bottomNavigation.inflateMenu(R.menu.home_nav_menu_partner)
     }

    hintView = null
    secondaryView = null

    // 显示 Shop & community red dot
    val today = SimpleDate.getToday().toString()
    // Removing the sticky event also consumes it, so each posted red dot badges once, unless
    // community is already selected.
    if (EventBus.getDefault().removeStickyEvent(CommunityRedDotEvent::class.java) != null) {
        if (binding.bottomNavigation.selectedItemId != R.id.tab_community) {
            updateCommunityBadge(true)
        }
    }

    // The badge stays until lastOpenShopTabDate equals today's string; a missing value never
    // matches.
    if (today != appPrefs.getString("lastOpenShopTabDate", null)) {
        updateShopBadge(true)
    } else {
        updateShopBadge(false)
    }

    val pregnancyOnCalendar = userManager.pregnancyStatus == Pregnancy.Status.PREGNANCY
    if (pregnancyOnCalendar) {
        ForecastManager.loadForecast(this, dbModel, userManager)
    }

    val homeTimerUpdateEvent = HomeTimerUpdateEvent()
    Train.getInstance().postEvent(homeTimerUpdateEvent)

    HomeActivity.setTabUnreadCount(this@inflateBottomBarTail, R.id.tab_home, 0)

    val tab = if (appPrefs.getBoolean("last_tab_is_comminity", false)) {
        HomeActivity.BottomTab.COMMUNITY
    } else {
        HomeActivity.BottomTab.HOME
    }
    selectTab(tab)
}
