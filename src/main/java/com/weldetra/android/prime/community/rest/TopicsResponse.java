/*
 * Parses a page of topics from the topics key and gives the same array to the BaseListResponse
 * parent.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Topic;
import com.google.gson.annotations.SerializedName;

public class TopicsResponse extends BaseListResponse<Topic> {
  @SerializedName("topics") private Topic[] data;

  public TopicsResponse(Topic[] data) {
    super(data);
    this.data = data;
  }

  @Override public Topic[] getData() {
    return data;
  }
}
