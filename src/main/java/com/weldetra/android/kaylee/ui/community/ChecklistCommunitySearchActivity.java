package com.weldetra.android.kaylee.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity;
import com.weldetra.android.prime.community.ui.search.CommunitySearchActivity;

public class ChecklistCommunitySearchActivity extends CommunitySearchActivity {

  LinearLayout holder;
  View viewPager;

  /**
   * Opens the topic editor; with no "query" extra, no "keyTitle" is put on the intent.
   */
  public void askQuestion() {
    Intent intent = TopicCreatorActivity.createEditIntent(this, null);
    String query = getSearchQuery();
    if (query != null) {
      intent.putExtra("keyTitle", query);
    }
    startActivity(intent);
  }


  public String getSearchQuery() {
    return getIntent().getStringExtra("query");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);

    // holder must already be set by ChecklistCommunitySearchActivity$$ViewInjector.inject, or
    // addView throws a NullPointerException.
    View view = View.inflate(this, R.layout.community_search_bottom_button, null);
    holder.addView(view);
  }

  /**
   * Both loaders start with an empty keyword, which returns an empty result until a keyword is
   * set.
   */
  @Override protected SearchTopicsLoader createTopicsLoader() {
    return new ChecklistCommunitySearchActivity$1(this, "");
  }

  @Override protected SearchCommentsLoader createCommentsLoader() {
    return new ChecklistCommunitySearchActivity$2(this, "");
  }
}
