/*
 * Builds an Author from the injected user's id and shows that author's bookmarked topics in a
 * ChildPageFragment. Injection has to run before the id is read, because userInfo is only set by
 * the community component.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.profile.ChildPageFragment;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseActivity;

import javax.inject.Inject;

public class BookmarkTopicActivity extends BaseActivity {
  @Inject UserInfo userInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This must come before the fragment setup below, which reads userInfo.
    CommunityComponentGetter.getComponent(this).inject(this);

    setContentView(R.layout.community_empty_container);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.community_bookmarked_topics);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Skipped on recreation, because the fragment manager brings back the fragment that was
    // already added.
    if (savedInstanceState == null) {
        Author user = new Author();
        // The id is held as a string and parsed here. A non-numeric value throws
        // NumberFormatException and aborts onCreate.
        user.setId(Long.parseLong(userInfo.getId()));
        user.setHidePosts(false);
        ChildPageFragment fragment = new ChildPageFragment();
        fragment.setArguments(ChildPageFragment.createBookmarkedArguments(user, true));
        getSupportFragmentManager().beginTransaction()
            .add(R.id.container, fragment)
            .commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up goes through onBackPressed, so it behaves like the back key rather than a plain finish.
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return false;
  }
}
