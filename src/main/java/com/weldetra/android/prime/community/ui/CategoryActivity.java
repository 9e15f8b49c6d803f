/*
 * Shows the groups of one category. createIntent packs a category id and name into extras, and
 * onCreate reads them back. It titles the action bar with the name and hosts a GroupListFragment
 * backed by a CategoryGroupLoader for that id. A missing or zero id closes the activity at once.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.CategoryGroupLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;

public class CategoryActivity extends PrimeBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);

    Intent intent = getIntent();
    // 0 is both the default for a missing extra and the signal to finish below, so a category id
    // of 0 cannot be opened here.
    long id = intent.getLongExtra(KEY_CATEGORY_ID, 0);
    String name = intent.getStringExtra(KEY_CATEGORY_NAME);

    ActionBar actionBar = getSupportActionBar();
    // noinspection ConstantConditions
    actionBar.setTitle(name);
    actionBar.setDisplayHomeAsUpEnabled(true);

    // finish() does not end onCreate, so the title set above has already run; only the fragment is
    // skipped in that case.
    if (id == 0) {
      finish();
    } else if (savedInstanceState == null) {
      GroupListFragment fragment = new GroupListFragment();
      fragment.setArguments(
          ListItemLoaderFragment.createArguments(
              new CategoryGroupLoader(id), new PageInfo(5, name))
      );
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, fragment)
          .commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Returns true, so up is consumed here and not passed on to the superclass.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /*
   * keys used to pass intent extras
   */
  private static final String KEY_CATEGORY_ID = "keyCatId";
  /**
   * The keys are private, so callers have to build the intent through createIntent for onCreate to
   * find the extras.
   */
  private static final String KEY_CATEGORY_NAME = "keyCatName";

  public static Intent createIntent(Context context, long id, String name) {
    Intent intent = new Intent(context, CategoryActivity.class);
    intent.putExtra(KEY_CATEGORY_ID, id);
    intent.putExtra(KEY_CATEGORY_NAME, name);
    return intent;
  }
}
