/*
 * Holds one reply and two server flags, enable_linking_comment and no_other_reply. The reply field
 * has no SerializedName, so under Gson's default naming it is read from the reply key.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.TopicReply;
import com.google.gson.annotations.SerializedName;

public class LinkingReplyResponse extends JsonResponse {
  private TopicReply reply;
  @SerializedName("enable_linking_comment") private boolean enableLinkingComment;
  @SerializedName("no_other_reply") private boolean noOtherReply;

  public TopicReply getReply() {
    return reply;
  }

  public boolean isEnableLinkingComment() {
    return enableLinkingComment;
  }

  public boolean isNoOtherReply() {
    return noOtherReply;
  }
}
