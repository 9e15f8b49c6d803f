/*
 * Shows the groups an author has joined, using an Author passed as JSON in the launching intent.
 * createIntent writes that JSON and onCreate reads it back. onCreate then titles the action bar
 * with the author's first name, adds a GroupListFragment backed by a SubscribedGroupsLoader for
 * the author's id, and logs an impression.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.loader.SubscribedGroupsLoader;
import com.weldetra.android.prime.community.ui.GroupListFragment;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;

import java.util.HashMap;

public class SubscribedGroupsActivity extends PrimeBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.community_empty_container);

    String authorJson = getIntent().getStringExtra("keyAuthor");
    // TextUtils.isEmpty is true for a missing extra (null) and for an empty string, so either case
    // closes the activity. finish() does not end onCreate, which is why the else branch is needed.
    if (TextUtils.isEmpty(authorJson)) {
      finish();
    } else {

      Gson gson = new Gson();
      final Author author = gson.fromJson(authorJson, Author.class);

      ActionBar actionBar = getSupportActionBar();
      actionBar.setTitle(getString(R.string.community_profile_user_groups_title, author.getFirstName()));
      actionBar.setDisplayHomeAsUpEnabled(true);

      // After a configuration change the fragment manager restores the fragment it already holds,
      // so adding again would stack a second list in the container.
      if (savedInstanceState == null) {
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(
            ListItemLoaderFragment.createArguments(new SubscribedGroupsLoader(author.getId()),
                new PageInfo(11, "")));

        getSupportFragmentManager().beginTransaction()
            .add(R.id.container, fragment)
            .commit();
      }

      // This sits outside the saved-state check, so the impression is logged on every creation,
      // including recreation. The map is an anonymous HashMap whose initializer adds the author's
      // id.
      Blaster.logEvent("page_impression_subscribed_group_page", new HashMap<String, String>() {{
        put("tgt_user_id", String.valueOf(author.getId()));
      }});
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow is routed to back navigation and reported as handled.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static Intent createIntent(Context context, Author author) {
    Intent intent = new Intent(context, SubscribedGroupsActivity.class);
    // This must use the same key and Gson form that onCreate parses.
    intent.putExtra("keyAuthor", new Gson().toJson(author));
    return intent;
  }
}
