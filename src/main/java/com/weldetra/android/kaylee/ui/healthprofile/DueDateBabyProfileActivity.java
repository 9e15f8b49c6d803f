/*
 * Shows a list of due-date and baby profile entries under a title that depends on whether the user
 * is currently pregnant. onCreate first injects the user-scoped services and then binds the views,
 * and the adapter is built from those same services. Each time the screen resumes, every row is
 * rebound, a page impression is logged and the profile completion rate is recalculated. The
 * completion-rate bar from the shared layout is hidden.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class DueDateBabyProfileActivity extends BaseActivity {

  /**
   * Set by the view injector in onCreate; both are null before inject runs and after a reset.
   */
  LinearLayout completionRateLayout;
  RecyclerView recyclerView;

  /**
   * Filled by the user component's members injector; each one is null until that call in onCreate.
   */
  NurtureAccounts nurtureAccounts;
  UserManager userManager;
  UserClient userClient;
  SyncManager syncManager;
  DbModel dbModel;

  private DueDateBabyProfileAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the adapter is built, because the adapter takes these injected fields and
    // would otherwise get nulls.
    NurtureApplication.from(this).userComponent().inject(this);

    setContentView(R.layout.health_profile_activity);
    // Needs to come after setContentView, since the ids are looked up in the layout that was just
    // set.
    ButterKnife.inject(this);

    final Pregnancy.Status pregnancyStatus = userManager.getCurrentPregnancyStatus();

    // checkNotNull makes a theme without an action bar fail here and not later at setTitle.
    ActionBar actionBar = Preconditions.checkNotNull(getSupportActionBar());
    // PREGNANCY gives the due-date title; any other status, including null, gives the plain baby
    // profile title.
    actionBar.setTitle(pregnancyStatus == Pregnancy.Status.PREGNANCY ?
        R.string.due_date_baby_profile : R.string.baby_profile);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);

    adapter = new DueDateBabyProfileAdapter(this, nurtureAccounts, userManager, userClient,
        syncManager, dbModel);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());
    // The shared health profile layout has a completion bar that this screen does not show.
    completionRateLayout.setVisibility(View.GONE);
  }

  @Override protected void onResume() {
    super.onResume();
    // Rebinds every row from the adapter's current data, so each return to the screen re-reads it.
    adapter.notifyDataSetChanged();
    Blaster.logEvent("page_impression_baby_profile");
    // Recalculated on every resume with the same services that were handed to the adapter.
    HealthProfileCompletionRate.update(this, nurtureAccounts, userManager, userClient, syncManager,
        dbModel);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret;
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow behaves the same as the system back button.
        onBackPressed();
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, DueDateBabyProfileActivity.class);
  }

}
