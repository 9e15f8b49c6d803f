/*
 * Shows the prior loss part of the health profile as a vertical RecyclerView list backed by a
 * PriorLossAdapter, using the shared health_profile_activity layout with an up arrow that acts as
 * back. onCreate injects the Dagger dependencies, binds the list and hands the managers to the
 * adapter. onResume redraws the rows and dispatches a sub page impression event.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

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
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class PriorLossActivity extends BaseActivity {
  RecyclerView recyclerView;

  @Inject
  public UserManager userManager;
  @Inject
  public NurtureAccounts accounts;
  @Inject
  public UserClient userClient;
  @Inject
  public SyncManager syncManager;
  @Inject
  public DbModel dbModel;

  public PriorLossAdapter adapter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Dagger sets the @Inject fields before super.onCreate runs, so the managers passed to the
    // adapter further down are already present.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.health_profile_activity);
    // Must follow setContentView, because the injector finds health_profile_list in the inflated
    // layout and throws when it is missing.
    ButterKnife.inject(this);
    ActionBar actionbar = getSupportActionBar();
    actionbar.setTitle(R.string.title_activity_prior_loss);
    actionbar.setDisplayHomeAsUpEnabled(true);
    actionbar.setDisplayShowHomeEnabled(false);

    adapter = new PriorLossAdapter(this, userManager, syncManager, dbModel);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow behaves like back and is reported as handled; any other item goes to the
        // superclass.
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Rebinds all rows on every resume, so values edited while the screen was paused appear.
    adapter.notifyDataSetChanged();

    // the sub page is identified by this activity's class name
    ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
    builder.put("profile_key", this.getLocalClassName());
    Blaster.dispatch("page_impression_health_profile_sub_page", builder.build());
  }
}
