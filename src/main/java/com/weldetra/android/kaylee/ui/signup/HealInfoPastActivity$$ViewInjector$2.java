package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.widget.PushTask;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.log.Blaster;

/**
 * Save button writes the fragment's profile with a new modified time, then pushes. Callbacks are
 * set on the shared pusher before the task starts, since PushTask runs that same instance.
 */
class HealInfoPastActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  public final HealInfoPastActivity activity;

  public HealInfoPastActivity$$ViewInjector$2(HealInfoPastActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    if (ClickUtil.allowClick()) {
      Blaster.log("button_click_prior_losses_save", null);
      // Relies on the fragment added in onCreate under the "Past" tag.
      HealInfoPastFragment past = (HealInfoPastFragment) activity.getSupportFragmentManager()
          .findFragmentByTag("Past");
      past.profile.saveWithTimeModifiedSet(activity.application);
      Pusher pusher = activity.pusher;
      pusher.successCallback = new HealInfoPastActivity.PushSuccessCallback(activity);
      pusher.errorCallback = new HealInfoPastActivity.PushErrorCallback(activity);
      new PushTask(activity, activity.pusher).execute();
    }
  }
}
