package com.weldetra.android.prime.community.event;

import com.weldetra.android.prime.community.bean.TopicReply;

/**
 * Posted when a reply row in search results is tapped, with the reply and its row index.
 */
public class OnClickTopicReplyItemEvent {
  private final TopicReply reply;
  private final int position;

  public OnClickTopicReplyItemEvent(TopicReply reply, int position) {
    this.reply = reply;
    this.position = position;
  }

  public TopicReply getReply() {
    return reply;
  }

  public int getPosition() {
    return position;
  }
}
