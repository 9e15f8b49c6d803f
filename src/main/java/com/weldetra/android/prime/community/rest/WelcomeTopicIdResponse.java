/*
 * Carries one topic id from the topic_id key; Gson leaves it zero if the key is absent.
 */
package com.weldetra.android.prime.community.rest;

import com.google.gson.annotations.SerializedName;

public class WelcomeTopicIdResponse extends JsonResponse {
  @SerializedName("topic_id") private long topicId;

  public long getTopicId() {
    return topicId;
  }
}
