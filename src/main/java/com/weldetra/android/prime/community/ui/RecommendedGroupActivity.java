/*
 * Hosts a GroupListFragment that lists recommended groups of one type, with the passed title in
 * the action bar. A page impression is logged each time the activity resumes. Type and title
 * travel as intent extras under literal keys that createIntent and onCreate must keep identical.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.loader.RecommendedGroupLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class RecommendedGroupActivity extends PrimeBaseActivity {

  private int recommendedGroupType;
  private String recommendedGroupTitle;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);

    recommendedGroupType = getIntent().getIntExtra("KeyRecommendedGroupType",
        CommunityConstants.RECOMMENDED_GROUP_TYPE_INVALID);
    recommendedGroupTitle = getIntent().getStringExtra("KeyRecommendedGroupTitle");

    // A missing type extra falls back to the invalid default, so the activity closes before any
    // action bar or fragment setup.
    if (recommendedGroupType == CommunityConstants.RECOMMENDED_GROUP_TYPE_INVALID) {
      finish();
      return;
    }

    ActionBar bar = getSupportActionBar();
    if (bar != null) {
      bar.setTitle(recommendedGroupTitle);
    }

    enableHomeAsUp();

    // The fragment is added only on first creation; on recreation the fragment manager restores
    // the existing one, and adding it again would stack a duplicate.
    if (savedInstanceState == null) {
      Fragment fragment = new GroupListFragment();
      // The fragment receives its loader and page info through arguments, so it can be recreated
      // from its saved arguments.
      fragment.setArguments(ListItemLoaderFragment.createArguments(new RecommendedGroupLoader(recommendedGroupType),
          new PageInfo(17, recommendedGroupTitle)));
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home arrow behaves the same as the back button.
        onBackPressed();
        break;
    }
    // Returns false for every item, including home after it has been handled.
    return false;
  }

  @Override protected void onResume() {
    super.onResume();
    HashMap<String, String> props = new HashMap<>();
    // The section title is sent as the event property, on every resume rather than only on first
    // display.
    props.put("section_name", recommendedGroupTitle);
    Blaster.logEvent("page_impression_forum_discover_see_all", props);
  }

  public static Intent createIntent(Context context, int type, String title) {
    Intent intent = new Intent(context, RecommendedGroupActivity.class);
    intent.putExtra("KeyRecommendedGroupType", type);
    intent.putExtra("KeyRecommendedGroupTitle", title);
    return intent;
  }
}
