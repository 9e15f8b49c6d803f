package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.trion.base.BaseActivity;

/**
 * Keeps track of the completion rate. Used
 * as the "complete" and "all" property for the analytics events
 */
public class HealthProfileCompletionRate {
  /**
   * Both start at -1, and the loggers send whatever is held, so "-1" until assigned.
   */
  public static int completedCount = -1;
  public static int totalCount = -1;

  /**
   * Counts the health profile rows that have a value, stores both counts above and returns the
   * share in percent (0 when there are no rows).
   */
  public static int computeCompletionPercent(BaseActivity activity, NurtureAccounts nurtureAccounts,
      UserManager userManager, UserClient userClient, SyncManager syncManager, DbModel dbModel) {
    HealthProfileAdapter adapter = new HealthProfileAdapter(activity, userManager, syncManager, dbModel);
    HealthProfile profile = HealthProfile.getInstance(activity);
    int completed = 0;
    int total = 0;
    for (Object item : adapter.getItems()) {
      if (item instanceof HealthProfileBaseAdapter.HealthProfileItem) {
        total++;
        if (((HealthProfileBaseAdapter.HealthProfileItem) item).hasValue(profile)) completed++;
      }
    }
    completedCount = completed;
    totalCount = total;
    return total == 0 ? 0 : completed * 100 / total;
  }
}
