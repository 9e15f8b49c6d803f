/*
 * The community home tab inside HomeActivity. When shown, it records the visit, marks the
 * community tab active, refreshes the tabs, logs a page impression and shows the adjust-groups
 * hint while the preference allows it.
 */
package com.weldetra.android.kaylee.ui.community;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.widget.TabFragment;
import com.weldetra.log.Blaster;

public class CommunityHome extends com.weldetra.android.prime.community.ui.CommunityHome
    implements TabFragment {

  private boolean firstVisit = true;

  @Override public void onResume() {
    super.onResume();

    // Only the first time around counts as the tab being shown.
    if (firstVisit && !isHidden()) {
      onTabShown();
      firstVisit = false;
    }
  }

  /**
   * Does nothing while detached; when attached, the host must be a HomeActivity, since the cast
   * otherwise throws ClassCastException.
   */
  @Override public void onTabShown() {
    if (getActivity() != null) {
      AppPrefs prefs = new AppPrefs(getActivity());
      prefs.setCommunityVisited(true);
      HomeActivity activity = (HomeActivity) getActivity();
      activity.setCommunityTabActive(true);
      activity.refreshTabs();

      Blaster.logEvent("android page impression - forum home");

      if (prefs.shouldShowAdjustGroupsHint()) {
        // The flag is cleared before the hint is shown, so later calls skip the hint.
        prefs.setShouldShowAdjustGroupsHint(false);
        AdjustGroupsHintFragment.show(getChildFragmentManager());
      }
    }
  }

  @Override public void onTabHidden() {
  }
}
