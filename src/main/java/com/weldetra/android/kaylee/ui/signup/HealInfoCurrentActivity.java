/*
 * Runs a single-step onboarding screen that records how far along a current pregnancy loss was and
 * then syncs it. onCreate resets the shared MiscarriageOnboarding instance, wires the header's
 * back and next buttons, and adds the first form fragment under a tag kept in fragmentTags. The
 * fragment edits that shared onboarding object and calls onFragmentUpdated, which enables next
 * only while the newest fragment's form is valid. Pressing next on the first step copies the
 * onboarding data into the health profile and pregnancy cache, saves it, and starts a push. The
 * push callbacks finish the activity on success or show a toast on failure.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.HomeCheckPendingTasks;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.MiscarriageOnboarding;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.kaylee.ui.widget.PushTask;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

public class HealInfoCurrentActivity extends BaseActivity
    implements FragmentUpdateListener {

  /**
   * Step numbers count from firstStep, so with this 0 offset the screen opens on step 1.
   */
  public static final int initialIndex = 0;
  public int currentStep;
  public int firstStep;
  /**
   * Tags of the fragments added so far, in order; the last entry names the fragment whose form
   * gates the next button.
   */
  public ArrayList<String> fragmentTags;
  SignUpHeader header;

  @Inject public UserManager userManager;
  @Inject public DbModel dbModel;
  @Inject public Application application;
  @Inject public Pusher pusher;
  @Inject public NurtureAccounts accounts;
  @Inject public PregnancyStatusManager pregnancyStatusManager;
  @Inject public Puller puller;
  @Inject public UserClient userClient;

  /**
   * Returns null when no fragment tag remains, and goBackStep checks for that before using the
   * result; otherwise it looks up the fragment registered under the newest tag.
   */
  public final FormValidate currentFragment() {
    if (fragmentTags.size() == 0) {
      return null;
    }
    String tag = (String) androidx.compose.runtime.ArithmeticAndStringHelpers.elementFromEnd(fragmentTags, -1);
    return (FormValidate) getSupportFragmentManager().findFragmentByTag(tag);
  }

  @Override
  public final void onFragmentUpdated() {
    // The validation message is posted only when the button goes from disabled to enabled, so
    // repeated updates on an already valid form don't repeat it.
    if (!header.getNextStepView().isEnabled()) {
      if (currentFragment().isFormValid()) {
        postOnUiThreadIntPair(R.string.sign_up_toast_validated, 0);
      }
    }
    header.getNextStepView().setEnabled(currentFragment().isFormValid());
    header.setCurrentStep(currentStep);
  }

  @Override public final void onBackPressed() {
    goBackStep();
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.heal_info_activity);
    ButterKnife.inject(this);
    if (wasRecreated) {
      finish();
    }

    // A fresh onboarding object is installed before the first fragment is built, because the
    // fragment's constructor picks up whatever instance is current.
    MiscarriageOnboarding.instance = new MiscarriageOnboarding();
    firstStep = 1;
    currentStep = initialIndex + firstStep;

    header.setText(R.string.heal_info_header);
    header.getBackView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        goBackStep();
      }
    });

    header.getNextStepView().setText(R.string.next);
    header.getNextStepView().setOnClickListener(new OnSingleClickListener() {
      @Override public final void onSingleClick(View v) {
        // On the first step, next commits the data and pushes it; on any later step it only
        // advances the counter.
        if (currentStep == firstStep) {
          Blaster.log("button_click_healing_path_next", null);
          MiscarriageOnboarding onboarding;
          // Locking on the class stops a concurrent creator from installing a second instance
          // between the null check and the assignment.
          synchronized (MiscarriageOnboarding.class) {
            onboarding = MiscarriageOnboarding.instance;
            if (onboarding == null) {
              onboarding = new MiscarriageOnboarding();
              MiscarriageOnboarding.instance = onboarding;
            }
          }
          onboarding.saveToHealthProfile(application);
          HealthProfile profile = HealthProfile.getInstance(application);
          PregnancyCache cache = new PregnancyCache(
              HealInfoCurrentActivity.this);
          cache.setStatus(Pregnancy.Status.MISCARRIAGE.ordinal());
          cache.setPeriodAgain(0);
          // The loss date is the last period date plus (week - 1) weeks plus one day; for week 10
          // that is 9 weeks and 1 day, so 64 days after the last period.
          cache.setMiscarriageTimeStamp(
              userManager.getLastPeriodDate()
                  .addWeeks(profile.getMiscarriageWeek() - 1)
                  .addDays(1)
                  .calendarEpochSeconds());
          cache.setTimeModified(TimeUtil.currentTimeSeconds());
          dbModel.savePregnancyFromStore();
          ReviewCardTriggerPref.Companion.create(HealInfoCurrentActivity.this)
              .putBoolean("key.baby.born", false);
          AppPrefs prefs = new AppPrefs(HealInfoCurrentActivity.this);
          prefs.putBoolean("needsShowMyGroupsPopup", true);

          // Both callbacks go on the shared pusher before the task starts, so the push result
          // reaches this activity.
          pusher.successCallback = new PushSuccessCallback(HealInfoCurrentActivity.this);
          pusher.errorCallback = new PushErrorCallback(HealInfoCurrentActivity.this);
          new PushTask(HealInfoCurrentActivity.this, pusher).execute();
        } else {
          currentStep += 1;
        }
      }
    });

    fragmentTags = new ArrayList<>();
    HealInfoCurrentFragment firstFragment = new HealInfoCurrentFragment();
    firstFragment.listener = this;
    fragmentTags.add("HealInfoCurrentFragment");
    FragmentTransaction transaction = getSupportFragmentManager()
        .beginTransaction();
    transaction.add(R.id.container, firstFragment, "HealInfoCurrentFragment");
    transaction.commit();
  }

  @Override public final void onResume() {
    super.onResume();
    Blaster.log("page_impression_healing_path", null);
  }

  /**
   * Undoes one step: lowers the counter and drops the newest tag. While a step remains, it
   * refreshes the header and next button from the fragment now on top, and then the inherited back
   * handling runs.
   */
  public final synchronized void goBackStep() {
    Blaster.log("button_click_healing_path_cancel", null);
    currentStep -= 1;
    if (fragmentTags.size() > 0) {
      fragmentTags.remove(fragmentTags.size() - 1);
    }
    if (currentStep > 0) {
      header.setCurrentStep(currentStep);
      if (currentFragment() != null) {
        header.getNextStepView().setEnabled(currentFragment().isFormValid());
      }
    }

    super.onBackPressed();
  }

  /**
   * Runs after a successful push: reports RESULT_OK, queues a task that HomeActivity runs to
   * switch to the home tab and check pending tasks, then closes this screen.
   */
  static class PushSuccessCallback implements Runnable {
    public final HealInfoCurrentActivity activity;

    public PushSuccessCallback(HealInfoCurrentActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      activity.setResult(Activity.RESULT_OK);
      NurtureApplication.eventQueue.add(new SelectHomeTabTask());
      activity.finish();
    }

    static class SelectHomeTabTask extends HomeActivity.PendingTask {
      @Override
      public final void run(HomeActivity t) {
        t.selectTab(HomeActivity.BottomTab.HOME);
        Train.getInstance().postEvent(new HomeCheckPendingTasks());
      }
    }
  }

  /**
   * Runs after a failed push: shows a short failure toast and leaves the activity open so next can
   * be tapped again.
   */
  static class PushErrorCallback implements Runnable {
    public final HealInfoCurrentActivity activity;

    public PushErrorCallback(HealInfoCurrentActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      Context context = activity;
      Toast.makeText(context, context.getString(R.string.push_fail), Toast.LENGTH_SHORT).show();
    }
  }
}
