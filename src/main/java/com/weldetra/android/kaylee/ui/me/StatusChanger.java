/*
 * Decides which pregnancy statuses the user may switch to, and carries out a chosen switch. Each
 * check reads the status through a new PregnancyCache, and every selection rule first requires
 * isMajor to be true. changeStatus ignores a repeat of the current status and applies the same
 * rules as the can-select methods. It then saves a confirmed PREGNANCY change itself, opens the
 * market for PERIOD, or hands BORN and MISCARRIAGE to other screens whose results come back to the
 * hosting activity under request codes 20005 and 20006.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.weldetra.android.kaylee.ui.signup.SignUpActivity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.StatusChangeEvent;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity;
import com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import timber.log.Timber;

public class StatusChanger {
  public final FragmentActivity activity;
  public final DbModel dbModel;
  public final UserManager userManager;

  public StatusChanger(FragmentActivity activity, DbModel dbModel, UserManager userManager) {
    this.activity = activity;
    this.dbModel = dbModel;
    this.userManager = userManager;
  }

  public boolean canSelectPregnancy() {
    if (!userManager.getUserOrDefault().isMajor()) return false;
    if (getCurrentStatus() == Pregnancy.Status.BORN) {
      // After a birth, a new pregnancy may be chosen only while now.daysBetween of the stored due
      // date is at most 14.
      SimpleDate oldBabyDueDate = SimpleDate.fromUnixSeconds(new PregnancyCache(activity).getDueDateTimestamp());
      SimpleDate now = SimpleDate.now();
      return now.daysBetween(oldBabyDueDate) <= 14;
    } else {
      return true;
    }
  }

  public boolean canSelectPostpartum() {
    if (!userManager.getUserOrDefault().isMajor()) return false;
    return getCurrentStatus() != Pregnancy.Status.MISCARRIAGE;
  }

  public void startSignUp() {
    Intent intent = new Intent(activity, SignUpActivity.class);
    intent.putExtra("signUpType", 2);
    activity.startActivity(intent);
  }

  public Pregnancy.Status getCurrentStatus() {
    // Reads through a new PregnancyCache on each call rather than holding one.
    return Pregnancy.Status.get(new PregnancyCache(activity).getStatus());
  }

  public void changeStatus(final Pregnancy.Status status, final Runnable callback,
                           String source) {
    // Choosing the current status again changes nothing; for BORN it opens the story-sharing
    // screen instead.
    if (status.equals(getCurrentStatus())) {
      if (status == Pregnancy.Status.BORN) {
        Intent i = new Intent(activity, ShareStoryActivity.class);
        activity.startActivity(i);
      }
      return;
    }

    // Leaving a miscarriage status resets the review card trigger state
    if (getCurrentStatus() == Pregnancy.Status.MISCARRIAGE) {
      // This runs before the checks below, so the pref is cleared even when the change is then
      // refused or the dialog is cancelled.
      ReviewCardTriggerPref pref = ReviewCardTriggerPref.Companion.create(activity);
      Timber.Forest.tag(pref.getTag());
      Timber.Forest.d("reset");
      pref.clear();
    }

    // Each case repeats the rule the screen uses to enable that option, so a refused change
    // returns silently.
    switch (status) {
      case PREGNANCY:
        if (!canSelectPregnancy()) {
          return;
        }
        break;
      case BORN:
        if (!canSelectPostpartum()) {
          return;
        }
        break;
      case MISCARRIAGE:
        if (!(userManager.getUserOrDefault().isMajor()
            && getCurrentStatus() != Pregnancy.Status.BORN)) {
          return;
        }
        break;
      case PERIOD:
        if (!(userManager.getUserOrDefault().isMajor()
            && getCurrentStatus() == Pregnancy.Status.BORN)) {
          return;
        }
    }

    if (status == Pregnancy.Status.PREGNANCY) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(activity.getString(R.string.warning));
      builder.setMessage(activity.getString(R.string.status_pregnant_warning_title));
      builder.setPositiveButton(
          activity.getResources().getString(R.string.status_pregnant_warning_yes),
          new DialogInterface.OnClickListener() {
            // Only the confirmed path writes the status: the ordinal and modification time go into
            // the cache, and savePregnancyFromStore persists them before the caller's callback
            // refreshes the screen.
            public void onClick(DialogInterface dialog, int whichButton) {
              PregnancyCache pregnancyCache = new PregnancyCache(activity);
              pregnancyCache.setStatus(status.ordinal());
              pregnancyCache.setTimeModified(TimeUtil.currentTimestamp());
              dbModel.savePregnancyFromStore();
              if (callback != null) {
                callback.run();
              }
              new AppPrefs(activity).putBoolean("needsShowMyGroupsPopup", true);
              ReviewCardTriggerPref reviewCardTriggerPref = ReviewCardTriggerPref.Companion.create(activity);
              reviewCardTriggerPref.putBoolean("key.baby.born", false);
              Train.getInstance().postEvent(new StatusChangeEvent());
            }
          }
      );
      // Cancelling leaves the status unchanged and never runs the callback.
      builder.setNegativeButton(android.R.string.cancel, null);
      builder.create().show();

    } else if (status == Pregnancy.Status.BORN) {
      // BORN and MISCARRIAGE do not run the callback; the hosting activity handles their results
      // and redraws on resume.
      activity.startActivityForResult(
          BornInfoActivity.Companion.createIntent(activity, source),
          20005);
    } else if (status == Pregnancy.Status.PERIOD) {
      IntentUtils.openMainAppInMarket(activity, "status_change");
    } else if (status == Pregnancy.Status.MISCARRIAGE) {
      // Within 28 days of the last period date, as measured by daysBetween, the healing flow is
      // refused with a toast.
      if (SimpleDate.now().daysBetween(userManager.getLastPeriodDate()) < 28) {
        Toast.makeText(activity, R.string.cannot_healing, Toast.LENGTH_SHORT).show();
      } else {
        activity.startActivityForResult(
            new Intent(activity, HealInfoCurrentActivity.class),
            20006);
      }
    }
  }
}
