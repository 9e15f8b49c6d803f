/*
 * Holds comment and like counts plus a forum topic id, which is mapped from the JSON key
 * "forum_topic_id"; the fields have getters only.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class TaskInfo extends UnStripable {
  private int comments;
  private int likes;
  @SerializedName("forum_topic_id")
  private long topicId;

  public int getComments() {
    return comments;
  }

  public int getLikes() {
    return likes;
  }

  public long getTopicId() {
    return topicId;
  }
}
