/*
 * Parses a page of replies from the replies key; the constructor gives the same array to the
 * BaseListResponse parent and also keeps it here.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.TopicReply;
import com.google.gson.annotations.SerializedName;

public class RepliesResponse extends BaseListResponse<TopicReply> {
  @SerializedName("replies") private TopicReply[] data;

  public RepliesResponse(TopicReply[] data) {
    super(data);
    this.data = data;
  }

  @Override public TopicReply[] getData() {
    return data;
  }
}
