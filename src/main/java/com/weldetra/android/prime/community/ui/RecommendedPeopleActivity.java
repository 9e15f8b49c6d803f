/*
 * Hosts a RecommendedUserListFragment under a titled action bar with up navigation. On first
 * creation only, it gives the fragment a RecommendedPeopleLoader and a PageInfo under the keys
 * ListItemLoaderFragment reads.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.RecommendedPeopleLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;

public class RecommendedPeopleActivity extends PrimeBaseActivity {
  @SuppressWarnings("ConstantConditions")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.community_empty_container);

    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setTitle(R.string.community_recommended_people_page_discover_glowfriends);
    }

    enableHomeAsUp();

    // On recreation the fragment manager restores the existing fragment, so adding one here again
    // would stack a second list.
    if (savedInstanceState == null) {
      Fragment f = new RecommendedUserListFragment();
      RecommendedPeopleLoader dataLoader = new RecommendedPeopleLoader();
      PageInfo pageInfo = new PageInfo(18, "");
      Bundle args = new Bundle();
      args.putParcelable("keyDataLoader", dataLoader);
      args.putParcelable("keyPageInfo", pageInfo);
      f.setArguments(args);
      getSupportFragmentManager().beginTransaction()
          .add(com.karumi.dexter.R.id.container, f)
          .commit();
    }
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The home button behaves like the back key.
    if (id == android.R.id.home) {
      onBackPressed();
    }
    return false;
  }
}
