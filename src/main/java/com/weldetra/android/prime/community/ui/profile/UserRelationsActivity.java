/*
 * Lists either the users a given user follows or that user's followers, chosen by a boolean in the
 * launching intent. onCreate closes the screen when the id is 0. Otherwise it sets the matching
 * title, adds a UserListFragment whose loader and page info depend on the mode (first creation
 * only), and logs a mode-specific impression.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.FollowerLoader;
import com.weldetra.android.prime.community.loader.FollowingLoader;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.UserListFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class UserRelationsActivity extends PrimeBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.community_empty_container);

    Intent intent = getIntent();
    // 0 is both the default for a missing extra and the rejected value, so an absent id and an
    // explicit 0 both close the activity. finish() does not end onCreate, which is why the else
    // branch is needed.
    final long userId = intent.getLongExtra("keyUserId", 0);
    if (userId == 0) {
      finish();
    } else {
      // A missing flag selects the followers list.
      final boolean isFollowing = intent.getBooleanExtra("keyIsFollowing", false);

      ActionBar actionBar = getSupportActionBar();
      actionBar.setTitle(isFollowing ?
          R.string.community_title_followings : R.string.community_title_followers);
      actionBar.setDisplayHomeAsUpEnabled(true);

      // On recreation the fragment manager restores the existing list, so adding only without
      // saved state avoids a duplicate.
      if (savedInstanceState == null) {
        UserListFragment fragment = new UserListFragment();
        // Example: createIntent(ctx, 42, true) gives FollowingLoader(42), page info 13, the
        // followings title and the following-page event with tgt_user_id 42. With false it gives
        // FollowerLoader(42), 12 and the follower event.
        ItemLoader loader = isFollowing ? new FollowingLoader(userId) : new FollowerLoader(userId);
        fragment.setArguments(
            ListItemLoaderFragment.createArguments(
                loader,
                new PageInfo(
                    isFollowing ? 13 : 12, "")));

        getSupportFragmentManager().beginTransaction()
            .add(R.id.container, fragment)
            .commit();
      }

      // This sits outside the saved-state check, so it logs on every creation, recreation
      // included.
      if (isFollowing) {
        Blaster.logEvent("page_impression_following_page", new HashMap<String, String>() {{
          put("tgt_user_id", String.valueOf(userId));
        }});
      } else {
        Blaster.logEvent("page_impression_follower_page", new HashMap<String, String>() {{
          put("tgt_user_id", String.valueOf(userId));
        }});
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow acts as back and is reported as handled.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static Intent createIntent(Context context, long userId, boolean isFollowing) {
    Intent intent = new Intent(context, UserRelationsActivity.class);
    // These keys must match the ones onCreate reads.
    intent.putExtra("keyUserId", userId);
    intent.putExtra("keyIsFollowing", isFollowing);
    return intent;
  }
}
