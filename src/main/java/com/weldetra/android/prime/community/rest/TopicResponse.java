/*
 * Carries a single topic from the topic key, returned by the topic fetch, add, update and rule
 * calls.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Topic;
import com.google.gson.annotations.SerializedName;

public class TopicResponse extends JsonResponse {
  @SerializedName("topic") private Topic topic;

  public Topic getTopic() {
    return topic;
  }
}
