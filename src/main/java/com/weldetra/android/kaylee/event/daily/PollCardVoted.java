/*
 * Pairs a community Topic with the PollOption chosen in it; both are set once in the constructor
 * and returned unchanged by the getters.
 */
package com.weldetra.android.kaylee.event.daily;

import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.Topic;

public class PollCardVoted {

  private Topic topic;
  private PollOption option;

  public PollCardVoted(Topic topic, PollOption option) {
    this.topic = topic;
    this.option = option;
  }

  public Topic getTopic() {
    return topic;
  }

  public PollOption getOption() {
    return option;
  }
}
