/*
 * Gson maps one forum reply from its JSON keys, including nested replies, the parent topic and an
 * ad slot. Equality and hashing use only the id. updateLikeData keeps the like count and the like
 * flags in step. The HTML content is reduced to plain text, both for display and for the share
 * intent built from it.
 */
package com.weldetra.android.prime.community.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ad.bean.AdPlacementHolder;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.parser.Parser;

public class TopicReply extends UnStripable implements Identifiable {
  @SerializedName("author") private Author author;
  @SerializedName("content") private String content;
  @SerializedName("id") private long id;
  @SerializedName("topic_id") private long topicId;
  @SerializedName("replies") private ArrayList<TopicReply> subReplies;
  @SerializedName("time_created") private long timeCreated; // in seconds
  @SerializedName("time_modified") private long timeModifiedSec; // in seconds
  @SerializedName("images") private String[] images;
  @SerializedName("count_likes") private int nLikes;
  @SerializedName("count_replies") private int subReplyCnt;
  @SerializedName("liked") private boolean liked;
  @SerializedName("disliked") private boolean disliked;
  @SerializedName("low_rating") private boolean lowRating;
  @SerializedName("topic") private Topic topic;
  @SerializedName("ad") private AdPlacementHolder adPlacementHolder;

  @Override public int hashCode() {
    // Hashes the id alone to match equals, so two replies with the same id but different content
    // or counts count as the same key in sets and maps.
    return Arrays.hashCode(new Object[]{id});
  }

  @Override public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof TopicReply)) {
      return false;
    }

    final TopicReply other = (TopicReply) o;
    return id == other.id;
  }

  public Author getAuthor() {
    return author;
  }

  public String getContent() {
    return content;
  }

  public String getPureText() {
    String pure = "";
    if (!TextUtils.isEmpty(content)) {
        // jsoup parses the HTML with an empty base URI, and text() returns only the text with the
        // tags removed. Null or empty content gives an empty string without parsing.
        pure = Parser.parse(content, "").text();
    }
    return pure;
  }

  @Override
  public long getId() {
    return id;
  }

  public long getTopicId() {
    return topicId;
  }

  public List<TopicReply> getSubReplies() {
    return subReplies;
  }

  public long getTimeCreatedSec() {
    return timeCreated;
  }

  public long getTimeModifiedSec() {
    return timeModifiedSec;
  }

  public String[] getImages() {
    return images;
  }

  public int getLikesCnt() {
    return nLikes;
  }

  public void setLikesCnt(int nLikes) {
    this.nLikes = nLikes;
  }

  public int getSubReplyCnt() {
    return subReplyCnt;
  }

  public boolean getLiked() {
    return liked;
  }

  public boolean getDisLiked() {
    return disliked;
  }

  public boolean getLowRating() {
    return lowRating;
  }

  public void setLowRating(boolean lowRating) {
    this.lowRating = lowRating;
  }

  public Topic getTopic() {
    return topic;
  }

  public AdPlacementHolder getAdPlacementHolder() {
    return adPlacementHolder;
  }

  public void updateLikeData(boolean liked, boolean disliked) {
    // The count moves only when the liked flag flips. With nLikes 5 and liked true,
    // updateLikeData(false, true) leaves 4, and calling it again still leaves 4. The disliked flag
    // never changes the count.
    if (this.liked && !liked) {
      nLikes--;
    } else if (!this.liked && liked) {
      nLikes++;
    }
    this.liked = liked;
    this.disliked = disliked;
  }

  public String getTimeCreatedSecText() {
    // The stored seconds are turned into milliseconds and shown relative to now, for example as
    // minutes or days ago. FORMAT_NO_YEAR leaves out the year when a date is shown.
    return DateUtils.getRelativeTimeSpanString(timeCreated * 1000L, System.currentTimeMillis(), 0L,
        DateUtils.FORMAT_NO_YEAR).toString();
  }

  public Intent createShareIntent(Context context) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    String pureText = getPureText();
    // The link points at the parent topic through topicId, not at this reply. The string resource
    // places the plain text and the link into its template.
    String text = context.getString(R.string.community_share_text, pureText, Topic.makeWebUrlFromTopicId(topicId, true));
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    sendIntent.setType("text/plain");
    return sendIntent;
  }
}
