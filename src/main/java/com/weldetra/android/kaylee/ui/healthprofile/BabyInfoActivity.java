/*
 * Shows the baby information part of the health profile as a vertical RecyclerView list backed by
 * a BabyInfoAdapter, with an action bar up arrow that acts as back. onCreate gets its Dagger
 * dependencies, inflates the shared health_profile_activity layout, binds the list and passes the
 * injected managers to the adapter. onResume redraws the rows and dispatches a sub page impression
 * event.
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

public class BabyInfoActivity extends BaseActivity {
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

  public BabyInfoAdapter adapter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Dagger fills the @Inject fields here, before super.onCreate, so userManager, syncManager and
    // dbModel are already set when the adapter is built below.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.health_profile_activity);
    // Has to come after setContentView: the view injector looks up health_profile_list in the
    // inflated layout and throws if it is absent.
    ButterKnife.inject(this);
    ActionBar actionbar = getSupportActionBar();
    actionbar.setTitle(R.string.title_activity_baby_info);
    actionbar.setDisplayHomeAsUpEnabled(true);
    actionbar.setDisplayShowHomeEnabled(false);

    adapter = new BabyInfoAdapter(this, userManager, syncManager, dbModel);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Rebinds every row each time the screen comes back to the front, so profile values changed
    // while it was paused are shown.
    adapter.notifyDataSetChanged();

    // the sub page is identified by this activity's class name
    ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
    builder.put("profile_key", this.getLocalClassName());
    Blaster.dispatch("page_impression_health_profile_sub_page", builder.build());
  }
}
