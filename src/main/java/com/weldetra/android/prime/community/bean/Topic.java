/*
 * Models a community topic read from JSON and derives display values from it. A flags bit mask
 * marks the kind of topic, such as poll, photo, video, link, pinned, anonymous or comments off,
 * and each is method tests one bit. Times arrive in seconds and are formatted as relative strings
 * against the current clock. Some methods change local state to mirror a user action: likes,
 * votes, bookmark and reply count. Web and android-app Uris are built from the topic id.
 */
package com.weldetra.android.prime.community.bean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.weldetra.android.prime.ad.bean.AdPlacementHolder;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jsoup.parser.Parser;

public class Topic extends UnStripable implements Identifiable {

  /**
   * Single-bit masks for flags; a kind is set when its bit is non-zero, so flags of 6 (binary 110)
   * marks a pinned poll.
   */
  private static final int FLAG_ANONYMOUS = 1;

  private static final int FLAG_PINNED = 1 << 1;

  private static final int FLAG_POLL = 1 << 2;

  private static final int FLAG_PHOTO_TOPIC = 1 << 3;

  private static final int FLAG_PHOTO_TMI = 1 << 4;

  private static final int FLAG_URL = 1 << 6;

  private static final int FLAG_NO_COMMENT = 1 << 7;

  private static final int FLAG_VIDEO_TOPIC = 1 << 14;

  private static final int FLAG_PRODUCT_POLL_TOPIC = 1 << 18;

  @SerializedName("id")
  private long id;

  @SerializedName("group")
  private Group group;

  @SerializedName("content")
  private String content;

  @SerializedName(value = "title")
  private String title;

  @SerializedName("group_id")
  private long groupId;

  @SerializedName("desc")
  private String desc;

  @SerializedName("thumbnail")
  private String thumbnail;

  @SerializedName("time_created")
  private long timeCreated; // seconds

  @SerializedName("author")
  private Author author;

  @SerializedName("replier")
  private Author replier;

  /**
   * Tracked locally; updateLikeData compares the new value against it to adjust likeCnt.
   */
  private boolean liked;

  private boolean disliked;

  @SerializedName("bookmarked")
  private boolean bookmarked;

  @SerializedName("count_replies")
  private int replyCnt;

  @SerializedName("count_likes")
  private int likeCnt;

  @SerializedName("count_dislikes")
  private int dislikeCnt;

  @SerializedName("views")
  private int views;

  @SerializedName("last_reply_time")
  private long lastReplyTimeSec; // seconds

  @SerializedName("low_rating")
  private boolean lowRating;

  @SerializedName("flags")
  private int flags;

  @SerializedName("options")
  private PollOption[] options;

  @SerializedName("rich_options")
  private PollOption[] richOptions;

  @SerializedName("voted")
  private boolean voted;

  @SerializedName("vote_index")
  private int voteIndex;

  /**
   * Defaults to 1, so when the JSON omits can_access and the object is built through its no-arg
   * constructor, hasAccessPermission returns true; only 0 denies access.
   */
  @SerializedName("can_access")
  private int canAccess = 1;

  @SerializedName("category_id")
  private String cateId;

  @SerializedName("url_title")
  private String urlTitle;

  @SerializedName("url_path")
  private String urlPath;

  @SerializedName("url_abstract")
  private String urlAbstract;

  @SerializedName("ad")
  private AdPlacementHolder adPlaceholder;

  /**
   * Appends the topic id to a fixed http community path. When isUtmSource is true, it also adds a
   * fixed query of utm parameters.
   */
  public static Uri makeWebUrlFromTopicId(long topicId, boolean isUtmSource) {
    return Uri.parse("http://forum-site.example/community/topic/" + String.valueOf(topicId)
        + (isUtmSource ? "?utm_source=android&utm_medium=shared_to_third_party&utm_campaign=app_community" : ""));
  }

  public boolean hasAccessPermission() {
    return canAccess != 0;
  }

  public Author getAuthor() {
    return author;
  }

  public Group getGroup() {
    return group;
  }

  @Override
  public long getId() {
    return id;
  }

  public long getGroupId() {
    return groupId;
  }

  public String getContent() {
    return content;
  }

  /**
   * Parses content as HTML with jsoup and keeps only its text, which drops tags and decodes
   * entities; null or empty content gives an empty string.
   */
  public String getPureText() {
    String pureContent = TextUtils.isEmpty(content) ? "" : Parser.parse(content, "").text();
    return pureContent;
  }

  public String getTitle() {
    return title;
  }

  public boolean isPoll() {
    return (flags & FLAG_POLL) > 0;
  }

  public boolean isProductPoll() {
    return (flags & FLAG_PRODUCT_POLL_TOPIC) > 0;
  }

  public boolean isBookmarked() {
    return bookmarked;
  }

  public boolean isPhotoTopic() {
    return (flags & FLAG_PHOTO_TOPIC) > 0;
  }

  public boolean isPhotoTmi() {
    return (flags & FLAG_PHOTO_TMI) > 0;
  }

  public boolean isVideo() {
    return (flags & FLAG_VIDEO_TOPIC) > 0;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  /**
   * Converts seconds to milliseconds before calling DateUtils, so a timeCreated of 1,000 becomes
   * 1,000,000 ms. The result is relative to now, such as 5 minutes ago.
   */
  public String getTimeCreated() {
    long timeCreatedMillSec = timeCreated * 1000L;
    return DateUtils.getRelativeTimeSpanString(timeCreatedMillSec,
        System.currentTimeMillis(),
        0L, DateUtils.FORMAT_NO_YEAR).toString();
  }

  public Uri getAppUri(Context context) {
    Uri webUri = getWebUrl(false);
    Uri.Builder builder = new Uri.Builder()
        .scheme("android-app").authority(context.getPackageName())
        .appendPath(webUri.getScheme())
        .appendPath(webUri.getHost());
    Uri uri = Uri.parse(webUri.getPath());
    List<String> pathSegments = uri.getPathSegments();
    for (String item : pathSegments) {
      builder.appendPath(item);
    }
    return builder.build();
  }

  public Uri getWebUrl(boolean isUtmSource) {
    return makeWebUrlFromTopicId(this.id, isUtmSource);
  }

  public String getUrlTitle() {
    return urlTitle;
  }

  public String getUrlPath() {
    return urlPath;
  }

  public String getUrlAbstract() {
    return urlAbstract;
  }

  public String getDesc() {
    return desc;
  }

  public boolean isUrl() {
    return (flags & FLAG_URL) > 0;
  }

  public boolean isPinned() {
    return (flags & FLAG_PINNED) > 0;
  }

  public boolean isAnonymous() {
    return (flags & FLAG_ANONYMOUS) > 0;
  }

  public int getReplyCnt() {
    return replyCnt;
  }

  public int getLikeCnt() {
    return likeCnt;
  }

  public int getViews() {
    return views;
  }

  /**
   * Returns a formatted relative time string rather than seconds, computed the same way as
   * getTimeCreated after converting lastReplyTimeSec to milliseconds.
   */
  public String getLastReplyTimeSec() {
    long lastReplyTimeMillSec = lastReplyTimeSec * 1000L;
    return DateUtils.getRelativeTimeSpanString(lastReplyTimeMillSec,
        System.currentTimeMillis(),
        0L, DateUtils.FORMAT_NO_YEAR).toString();
  }

  /**
   * Changes likeCnt only when the liked state changes: false to true adds 1, true to false
   * subtracts 1, and an unchanged state leaves it alone. dislikeCnt is never touched here;
   * disliked is only stored.
   */
  public void updateLikeData(boolean liked, boolean disliked) {
    if (this.liked && !liked) {
      likeCnt--;
    } else if (!this.liked && liked) {
      likeCnt++;
    }
    this.liked = liked;
    this.disliked = disliked;
  }

  public boolean getLiked() {
    return this.liked;
  }

  public boolean getDisLiked() {
    return this.disliked;
  }

  public boolean getLowRating() {
    return lowRating;
  }

  public void setLowRating(boolean low) {
    lowRating = low;
  }

  public PollOption[] getOptions() {
    return options;
  }

  /**
   * Requires options to be non-null, unlike getTotalVoteCount, which returns 0 when it is null;
   * each entry maps to its getText in the same order.
   */
  public String[] getOptionsTexts() {
    String[] texts = new String[options.length];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = options[i].getText();
    }
    return texts;
  }

  public int getTotalVoteCount() {
    if (options == null) {
      return 0;
    } else {
      int count = 0;
      for (PollOption option : options) {
        count += option.getVoteCount();
      }
      return count;
    }
  }

  /**
   * Records the chosen index and increments that option's count locally, so getTotalVoteCount
   * rises by one when the option is one of options.
   */
  public void vote(PollOption option) {
    this.voted = true;
    this.voteIndex = option.getIndex();
    option.increaseVote();
  }

  public boolean isVoted() {
    return voted;
  }

  public int getVoteIndex() {
    return voteIndex;
  }

  public void increaseReplyCnt() {
    this.replyCnt++;
  }

  public Author getReplier() {
    return replier;
  }

  public String getCateId() {
    return cateId;
  }

  public AdPlacementHolder getAdPlaceholder() {
    return adPlaceholder;
  }

  /**
   * Flips only the local flag; the count or server state is not touched here.
   */
  public void toggleBookmarked() {
    bookmarked = !bookmarked;
  }

  public boolean isNoComment() {
    return (flags & FLAG_NO_COMMENT) > 0;
  }

  public PollOption[] getRichOptions() {
    return richOptions;
  }

  public void setId(long id) {
    this.id = id;
  }
}
