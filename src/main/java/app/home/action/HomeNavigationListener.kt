package app.home.action

import android.view.MenuItem
import com.weldetra.android.kaylee.event.HomeScrollTopEvent
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.navigation.NavigationBarView
import rx.exceptions.OnErrorThrowable
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousObservable
import timber.log.Timber

/**
 * Serves two roles. Tab selection needs a HomeActivity, and call needs a PhotoDetailActivity;
 * passing the other activity throws ClassCastException.
 */
class HomeNavigationListener (private val activity: BaseActivity): NavigationBarView.OnItemSelectedListener, Func1<Any?, Any?> {
  override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
    val home = activity as HomeActivity
    return home.run {
      val itemId = menuItem.itemId
      // Falls back to the home tab when no tab matches the menu item
      var tab = HomeActivity.BottomTab.HOME
      for (candidate in HomeActivity.BottomTab.values()) {
        if (candidate.menuId == itemId) {
          tab = candidate
          break
        }
      }
      // Written on every selection, so leaving community resets the flag to false.
      appPrefs.putBoolean("last_tab_is_comminity", tab == HomeActivity.BottomTab.COMMUNITY)
      Timber.i("set last tab is community: ${appPrefs.getBoolean("last_tab_is_comminity", false)}")
      if (tab == HomeActivity.BottomTab.COMMUNITY) {
        updateCommunityBadge(false)
        appPrefs.putBoolean("showCommunityAlert", false)
        appPrefs.putBoolean("has_open_community", true)
      }
      if (tab == HomeActivity.BottomTab.SHOP) {
        appPrefs.putString("lastOpenShopTabDate", SimpleDate.now().toString())
        updateShopBadge(false)
        Blaster.dispatch("button_click_tabbar_shop", null)

      }
      // While home is locked, its title and icon never change. Otherwise the selected home tab
      // shows back-to-today.
      if (!homeTabLocked) {
        if (tab !== HomeActivity.BottomTab.HOME) {
          this.setHomeTabTitleAndIcon(R.string.home_nav_name, R.drawable.selector_tab_today)
        } else {
          this.setHomeTabTitleAndIcon(R.string.back_to_today, R.drawable.ic_back_to_top)
        }
      }
      // Reselecting an unlocked home tab scrolls to the top and clears scrolled. Any other
      // reselection, including a locked home tab, only logs, plus an event for community.
      if (currentTab === tab) {
        if (tab == HomeActivity.BottomTab.HOME && !homeTabLocked) {
          Train.getInstance().post(HomeScrollTopEvent())
          val scrolled = bottomBarViewModel.scrolled
          // Writes only when the value is not already false; null counts as not false.
          if (false != scrolled.value) {
            scrolled.value = false
          }
        } else {
          when (tab) {
            HomeActivity.BottomTab.COMMUNITY -> eventSender.send("event_double_tap_community_tab", true, null)
            else -> {}
          }
          Timber.d("BreadcrumbLogging onTabReSelected: %s", tab.tag)
        }
      }
      showTab(tab)

      Timber.d("BreadcrumbLogging onTabSelected: ${tab.tag}")
      // Always true, so the bar always marks the tapped item as selected.
      true
    }
  }

  override fun call(t: Any?): Any? {
    val detail = activity as PhotoDetailActivity
    val photo = t as Photo
    try {
      detail.dbModel.savePhoto(photo)
      // The save runs synchronously on the calling thread, and the photo is then re-emitted as a
      // single value.
      return ScalarSynchronousObservable.create(photo)
    } catch (e: IllegalAccessException) {
      // Wrapped so Rx delivers the failure through onError.
      throw OnErrorThrowable.from(e)
    }
  }

}
