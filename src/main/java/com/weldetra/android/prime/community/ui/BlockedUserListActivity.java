/*
 * Hosts a single UserListFragment in an empty container layout, under an up-enabled action bar
 * titled with the blocking string. The fragment's arguments pair a BlockedUserLoader with a
 * PageInfo.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.BlockedUserLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;

public class BlockedUserListActivity extends PrimeBaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.blocking);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The fragment is added only on first creation. After recreation the fragment manager restores
    // it, so adding it again would stack a second copy in the container.
    if (savedInstanceState == null) {
      UserListFragment fragment = new UserListFragment();
      fragment.setArguments(
          ListItemLoaderFragment.createArguments(
              new BlockedUserLoader(), new PageInfo(16, ""))
      );
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, fragment)
          .commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up finishes the activity, and the item still falls through to the superclass handler.
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
