/*
 * Reacts to HomeActivity's side drawer opening and closing. Opening sets the pending-navigation
 * flag, loads and enables drawer ads, and logs an impression tagged with the current bottom tab.
 * Closing clears that flag, disables ads and logs an exit.
 */
package com.weldetra.android.kaylee.ui.home

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

class SetupDrawerListener(private val activity: HomeActivity) :
    DrawerLayout.DrawerListener {
    /**
     * Slide and state changes are ignored.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
    override fun onDrawerOpened(drawerView: View) {
        HomeActivity.sHasPendingNavigation = true
        activity.drawerViewModel.value.loadAds()
        activity.drawerViewModel.value.adsEnabled.value = true
        // Tabs outside these four log an empty page_source.
        val pageSource = when (activity.binding.bottomNavigation.selectedItemId) {
            R.id.tab_baby_registry -> "babyregistry"
            R.id.tab_community -> "community"
            R.id.tab_home -> "homepage"
            R.id.tab_message -> "notification"
            else -> ""
        }
        Blaster.logWithParam("page_impression_siderbar_menu", "page_source", pageSource)
    }

    override fun onDrawerClosed(drawerView: View) {
        HomeActivity.sHasPendingNavigation = false
        activity.drawerViewModel.value.adsEnabled.value = false
        Blaster.dispatch("siderbar_exit", null)
    }

    override fun onDrawerStateChanged(newState: Int) {}
}
