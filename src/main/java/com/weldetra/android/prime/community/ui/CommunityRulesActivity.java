/*
 * Shows CommunityRulesFragment in the community_rules_activity layout, under an up-enabled action
 * bar titled with the rules tab string.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;

public class CommunityRulesActivity extends PrimeBaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_rules_activity);

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.community_tab_rules);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Added only on first creation; a recreated activity gets the fragment back from the fragment
    // manager.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, new CommunityRulesFragment())
          .commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up finishes the activity, and the item still falls through to the superclass.
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
