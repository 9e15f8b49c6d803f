/*
 * Hosts a ChildPageFragment that lists the topics created by one author, whose id arrives as a
 * decimal string extra written by createIntent. onCreate finishes at once when the extra is absent
 * or empty. Otherwise it adds the fragment only on first creation, because on recreation the
 * fragment manager restores the existing one.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.profile.ChildPageFragment;
import com.weldetra.android.trion.base.BaseActivity;
import com.google.common.base.Preconditions;

public class CreatedTopicActivity extends BaseActivity {
  private static final String KEY_AUTHOR_ID = "key_author_id";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent == null || TextUtils.isEmpty(intent.getStringExtra(KEY_AUTHOR_ID))) {
      finish();
      return;
    }
    // Long.parseLong throws NumberFormatException for text that is not a decimal number.
    // createIntent always writes a valid one.
    long authorId = Long.parseLong(intent.getStringExtra(KEY_AUTHOR_ID));

    setContentView(R.layout.community_empty_container);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.community_created_topics);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    if (savedInstanceState == null) {
      // The Author carries only the id and a hidePosts value of false. No other fields are set.
      Author author = new Author();
      author.setId(authorId);
      author.setHidePosts(false);

      ChildPageFragment fragment = new ChildPageFragment();
      fragment.setArguments(ChildPageFragment.createCreatedTopicsArguments(author, true));
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, fragment)
          .commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return false;
  }

  public static Intent createIntent(Context context, long authorId) {
    // Rejects zero and negative ids with IllegalArgumentException. A valid id such as 42 is stored
    // as the string "42".
    Preconditions.checkArgument(authorId > 0);

    Intent intent = new Intent(context, CreatedTopicActivity.class);
    intent.putExtra(KEY_AUTHOR_ID, String.valueOf(authorId));
    return intent;
  }
}
