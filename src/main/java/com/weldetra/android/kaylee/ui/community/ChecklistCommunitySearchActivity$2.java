package com.weldetra.android.kaylee.ui.community;

import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.RepliesResponse;

import rx.Observable;

/**
 * Reply search limited to checklist replies.
 */
class ChecklistCommunitySearchActivity$2 extends SearchCommentsLoader {
  final ChecklistCommunitySearchActivity activity;

  ChecklistCommunitySearchActivity$2(ChecklistCommunitySearchActivity activity, String keyword) {
      super(keyword);
      this.activity = activity;
    }

  @Override
  public Observable<RepliesResponse> load(GroupService groupService, long page,
      long lastReplyId) {
      // A null or empty keyword skips groupService and yields a response with no replies;
      // lastReplyId is ignored and paging goes by page alone.
      return TextUtils.isEmpty(getKeyword()) ? Observable.just(new RepliesResponse(new TopicReply[0])) :
          groupService.searchRepliesWithKeywordInChecklist(getKeyword(), page);
    }
}
