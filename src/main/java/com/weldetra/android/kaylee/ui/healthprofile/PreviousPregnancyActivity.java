/*
 * Shows the previous pregnancy counts of the health profile as a vertical RecyclerView list backed
 * by a PreviousPregnancyAdapter, using the shared health_profile_activity layout and an up arrow
 * that acts as back. Each time it resumes it redraws the rows and dispatches a sub page impression
 * event.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class PreviousPregnancyActivity extends BaseActivity {
  RecyclerView recyclerView;

  public PreviousPregnancyAdapter adapter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.health_profile_activity);
    ButterKnife.inject(this);
    ActionBar actionbar = getSupportActionBar();
    actionbar.setTitle(R.string.title_activity_previous_pregnancy);
    actionbar.setDisplayHomeAsUpEnabled(true);
    actionbar.setDisplayShowHomeEnabled(false);

    // No dependencies are injected in this activity, so the adapter receives only the activity,
    // with null for the user manager, sync manager and database model.
    adapter = new PreviousPregnancyAdapter(this, null, null, null);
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
    // Redraws all rows on each resume so counts saved while the screen was paused are shown.
    adapter.notifyDataSetChanged();

    // the sub page is identified by this activity's class name
    ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
    builder.put("profile_key", this.getLocalClassName());
    Blaster.dispatch("page_impression_health_profile_sub_page", builder.build());
  }
}
