/*
 * A search screen over community content limited to the checklist, built on the shared community
 * search activity. Its search loaders start with an empty keyword and return an empty result while
 * the keyword is empty. Otherwise they query the group service's checklist search for the
 * requested page. A button below the results turns the query from the launching intent's "query"
 * extra into the title of a new topic.
 */
package com.weldetra.android.kaylee.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.RepliesResponse;
import com.weldetra.android.prime.community.rest.TopicsResponse;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity;
import com.weldetra.android.prime.community.ui.search.CommunitySearchActivity;

import rx.Observable;

public class ChecklistCommunitySearchActivity extends CommunitySearchActivity {

  LinearLayout holder;
  View viewPager;

  public void askQuestion() {
    Intent intent = TopicCreatorActivity.createEditIntent(this, null);
    // When the launching intent carries no "query" extra, the topic editor opens without a preset
    // title.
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
    // holder is null until this call binds it, so the addView below must come after it.
    ButterKnife.inject(this);

    // The button layout is inflated without a parent and added to the bound holder, whose click
    // listener calls askQuestion.
    View view = View.inflate(this, R.layout.community_search_bottom_button, null);
    holder.addView(view);
  }

  @Override protected SearchTopicsLoader createTopicsLoader() {
    return new ChecklistTopicsLoader(this, "");
  }

  @Override protected SearchCommentsLoader createCommentsLoader() {
    return new ChecklistCommentsLoader(this, "");
  }

  static class ChecklistTopicsLoader extends SearchTopicsLoader {
    final ChecklistCommunitySearchActivity activity;

    ChecklistTopicsLoader(ChecklistCommunitySearchActivity activity, String keyword) {
        super(keyword);
        this.activity = activity;
      }

    @Override
    public Observable<TopicsResponse> load(GroupService groupService, long page,
        long startTopicId) {
        // An empty or null keyword returns one empty TopicsResponse without a service call. For
        // example, keyword "" on page 2 still yields zero topics, while "sleep" on page 2 calls
        // the checklist search with those two values.
        return TextUtils.isEmpty(getKeyword()) ? Observable.just(new TopicsResponse(new Topic[0])) :
            groupService.searchTopicsWithKeywordInChecklist(
                getKeyword(), page);
      }
  }

  static class ChecklistCommentsLoader extends SearchCommentsLoader {
    final ChecklistCommunitySearchActivity activity;

    ChecklistCommentsLoader(ChecklistCommunitySearchActivity activity, String keyword) {
        super(keyword);
        this.activity = activity;
      }

    @Override
    public Observable<RepliesResponse> load(GroupService groupService, long page,
        long lastReplyId) {
        // Replies follow the same rule: an empty keyword emits one empty RepliesResponse,
        // otherwise the checklist reply search runs with the keyword and page.
        return TextUtils.isEmpty(getKeyword()) ? Observable.just(new RepliesResponse(new TopicReply[0])) :
            groupService.searchRepliesWithKeywordInChecklist(getKeyword(), page);
      }
  }
}
