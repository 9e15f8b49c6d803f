/*
 * Shows the health profile screen, made of a list backed by HealthProfileAdapter and a circular
 * indicator of how complete the profile is. The same injected services feed both the adapter and
 * the completion computation. On each resume the list is rebound and the percent recomputed, while
 * change events only re-read the stored percent. Stopping the screen requests a push.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.widget.CircularProgressBar;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import dagger.android.AndroidInjection;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class HealthProfileActivity extends BaseActivity {
  private HealthProfileAdapter adapter;

  RecyclerView recyclerView;
  CircularProgressBar completionRateIndicator;
  NurtureAccounts accounts;
  UserClient userClient;
  DbModel dbModel;
  SyncManager syncManager;
  UserManager userManager;

  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, HealthProfileActivity.class);
    return intent;
  }

  /**
   * False animates to the percent HealthProfileCompletionRate already holds; true recomputes it
   * from the injected services, sets it and replays the animation.
   */
  private void updateCompletionRate(boolean withAnimation) {
    if (!withAnimation) {
      int percent = HealthProfileCompletionRate.getCompletionPercent();
      completionRateIndicator.animateProgress(percent);
    } else {
      int percent = HealthProfileCompletionRate
          .computeCompletionPercent(this, accounts, userManager, userClient, syncManager, dbModel);
      completionRateIndicator.setProgress(percent).restartAnimation();
    }
  }

  @Override protected void onCreate(Bundle savedInstance) {
    // Runs before super.onCreate so the service fields are filled before base-class setup and
    // before the adapter below captures them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstance);
    setContentView(R.layout.health_profile_activity);
    // Must follow setContentView, since the view injector looks up recyclerView and
    // completionRateIndicator in the inflated layout.
    ButterKnife.inject(this);

    // Throws NullPointerException at once if the theme gives no action bar, rather than failing
    // later on a null.
    ActionBar ab = Preconditions.checkNotNull(getSupportActionBar());
    ab.setTitle(R.string.title_activity_health_profile);
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setDisplayShowHomeEnabled(false);

    adapter = new HealthProfileAdapter(this, accounts, userManager, userClient, syncManager,
        dbModel);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());
  }

  /**
   * Refreshes the indicator from the cached counts instead of recomputing them from the adapters.
   */
  public void onEvent(HealthProfileChangeEvent event) {
    updateCompletionRate(false);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    // Treats the up arrow as back and returns true so the event counts as handled.
    case android.R.id.home:
      onBackPressed();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    adapter.notifyDataSetChanged();
    updateCompletionRate(true);
    Blaster.logEvent("page_impression_health_profile");
  }

  @Override
  protected void onStop() {
    // Asks PushService for a push on every stop, before the base class stops.
    PushService.requestPush(getApplicationContext());
    super.onStop();
  }
}
