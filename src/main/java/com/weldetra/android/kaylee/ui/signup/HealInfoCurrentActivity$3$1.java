package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.event.HomeCheckPendingTasks;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.trion.base.Train;

/**
 * Runs later on HomeActivity. It selects the Home tab and asks Home to recheck pending tasks.
 */
class HealInfoCurrentActivity$3$1 extends HomeActivity.PendingTask {
  @Override
  public final void run(HomeActivity t) {
    t.selectTab(HomeActivity.BottomTab.HOME);
    Train.getInstance().postEvent(new HomeCheckPendingTasks());
  }
}
