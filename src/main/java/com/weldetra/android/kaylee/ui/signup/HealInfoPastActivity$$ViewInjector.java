/*
 * Wires the prior-losses screen's back and next buttons to click listeners that hold the activity.
 * Back goes through the activity's onBackPressed. Save writes the health profile held by the
 * fragment tagged "Past" and pushes it, and the activity's callbacks decide what happens
 * afterwards. Both listeners act only when ClickUtil.allowClick agrees, on top of their own
 * debouncing.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.widget.PushTask;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

public class HealInfoPastActivity$$ViewInjector<T extends HealInfoPastActivity> implements ButterKnife.Injector<T> {
  /**
   * Nothing to clear: injection only sets listeners and assigns no fields of the target.
   */
  @Override public void reset(T target) {
  }

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View backAction = finder.findRequiredView(source, R.id.back_action, "method 'backHome'");
    backAction.setOnClickListener(new BackClickListener(target));
    View nextAction = finder.findRequiredView(source, R.id.next_action, "method 'nextTapped'");
    nextAction.setOnClickListener(new SaveClickListener(target));
  }

  static class BackClickListener extends DebouncingOnClickListener {
    public final HealInfoPastActivity activity;

    public BackClickListener(HealInfoPastActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      if (ClickUtil.allowClick()) {
        activity.onBackPressed();
      }
    }
  }

  static class SaveClickListener extends DebouncingOnClickListener {
    public final HealInfoPastActivity activity;

    public SaveClickListener(HealInfoPastActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      if (ClickUtil.allowClick()) {
        Blaster.log("button_click_prior_losses_save", null);
        // The tag must match the one the activity uses when adding the fragment, or this lookup
        // returns null.
        HealInfoPastFragment past = (HealInfoPastFragment) activity.getSupportFragmentManager()
            .findFragmentByTag("Past");
        past.profile.saveWithTimeModifiedSet(activity.application);
        Pusher pusher = activity.pusher;
        // Callbacks are set on the shared pusher before the task runs, so its outcome reaches this
        // activity.
        pusher.successCallback = new HealInfoPastActivity.PushSuccessCallback(activity);
        pusher.errorCallback = new HealInfoPastActivity.PushErrorCallback(activity);
        new PushTask(activity, activity.pusher).execute();
      }
    }
  }
}
