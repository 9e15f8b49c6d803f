package com.weldetra.android.prime.community.event;

import com.weldetra.android.prime.community.bean.Topic;

/**
 * Posted when a topic row is tapped, with the topic and its row index.
 */
public class OnClickTopicItemEvent {
  private final Topic topic;
  private final int position;

  public OnClickTopicItemEvent(Topic topic, int position) {
    this.topic = topic;
    this.position = position;
  }

  public Topic getTopic() {
    return topic;
  }

  public int getPosition() {
    return position;
  }
}
