package com.weldetra.android.kaylee.ui.community;

import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;

import rx.Observable;

/**
 * Topic search limited to checklist topics.
 */
class ChecklistCommunitySearchActivity$1 extends SearchTopicsLoader {
  final ChecklistCommunitySearchActivity activity;

  ChecklistCommunitySearchActivity$1(ChecklistCommunitySearchActivity activity, String keyword) {
      super(keyword);
      this.activity = activity;
    }

  @Override
  public Observable<TopicsResponse> load(GroupService groupService, long page,
      long startTopicId) {
      // A null or empty keyword skips groupService and yields a response with no topics;
      // startTopicId is ignored and paging goes by page alone.
      return TextUtils.isEmpty(getKeyword()) ? Observable.just(new TopicsResponse(new Topic[0])) :
          groupService.searchTopicsWithKeywordInChecklist(
              getKeyword(), page);
    }
}
