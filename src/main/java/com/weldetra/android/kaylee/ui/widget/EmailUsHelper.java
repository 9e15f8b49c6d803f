/*
 * Gathers the stored email, the current user's id and the premium flag, then opens the problem
 * reporter through the activity's fragment manager. userManager is filled by field injection, as
 * EmailUsHelper_Factory shows, and must be set before emailUs is called.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.weldetra.android.kaylee.model.User;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.nurture.R;
import com.weldetra.android.ratchet.Reporter;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.BaseActivity;

import javax.inject.Inject;

public class EmailUsHelper {
  @Inject public UserManager userManager;
  /**
   * A null activity is ignored. A non-null one must be a BaseActivity, because it is cast to one
   * to reach the fragment manager.
   */
  public final void emailUs(final Activity activity) {
    if(activity == null) {
      return;
    }

    // Prepare the arguments needed to report this issue
    String email = new UserPref(activity).getEmail();
    User mUser = userManager.getUser();
    // uid stays 0 when no user is signed in. The id string is parsed as a long, so a non-numeric
    // id throws NumberFormatException.
    long uid = 0;
    if (mUser != null) {
      uid = Long.parseLong(mUser.getId());
    }

    boolean isPremium = Swerve.getUserPlanManager().isPremium();
    BaseActivity baseActivity = (BaseActivity) activity;
    FragmentManager fm = baseActivity.getSupportFragmentManager();
    int resId = R.array.profile_problems;
    String toolTag = "Glow Nurture";
    Reporter.showReporter(fm, resId, toolTag, email, uid,
        isPremium);
  }
}
