/*
 * Hosts the prior-losses fragment and reports the result of saving it. onCreate adds the fragment
 * under the tag "Past", which the save listener looks up to save the profile and start a push. A
 * successful push finishes with RESULT_OK; a failed one shows a toast and keeps the screen open.
 * Leaving through back or the home button is logged as a skip.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class HealInfoPastActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;

  @Inject public Application application;
  @Inject public Pusher pusher;

  @Override public final void onBackPressed() {
    super.onBackPressed();
    Blaster.log("button_click_prior_losses_skip", null);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.heal_past_activity);
    if (wasRecreated) {
      finish();
    }
    ButterKnife.inject(this);
    // Only on a fresh start; after recreation the fragment manager restores the existing fragment,
    // so adding it again would create a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, new HealInfoPastFragment(), "Past")
        .commitAllowingStateLoss();
    }
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      // The toolbar's up button goes through onBackPressed, so it is logged as a skip too.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public final void onResume() {
    super.onResume();
    Map<String, String> events = new HashMap<>();
    HealthProfile profile = HealthProfile.getInstance(application);
    // The impression records how many previous losses the profile already holds.
    events.put("prior_losses",
        String.valueOf(profile.getPreviousMiscarriages().length));
    Blaster.log("page_impression_prior_losses", events);
  }

  /**
   * Called on push success: returns RESULT_OK and closes the screen.
   */
  static class PushSuccessCallback implements Runnable {
    public final HealInfoPastActivity activity;

    public PushSuccessCallback(HealInfoPastActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  static class PushErrorCallback implements Runnable {
    public final HealInfoPastActivity activity;

    public PushErrorCallback(HealInfoPastActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      Context context = activity;
      Toast.makeText(context, context.getString(R.string.push_fail), Toast.LENGTH_SHORT).show();
    }
  }
}
