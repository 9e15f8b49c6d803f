package com.weldetra.android.prime.community.bean;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a poll topic: its text, its index (what a vote sends as vote_index) and how many
 * votes it has.
 */
public class PollOption extends UnStripable {
  @SerializedName("text") private String text;

  @SerializedName("index") private int index;

  @SerializedName("vote_count") private int voteCount;

  /** The product of a product poll's option; null for plain polls. */
  @SerializedName("goods") private Goods goods;

  public String getText() {
    return text;
  }

  public int getIndex() {
    return index;
  }

  public int getVoteCount() {
    return voteCount;
  }

  public Goods getGoods() {
    return goods;
  }

  /**
   * Counts the user's own vote locally, without waiting for the server.
   */
  public void increaseVote() {
    voteCount++;
  }
}
