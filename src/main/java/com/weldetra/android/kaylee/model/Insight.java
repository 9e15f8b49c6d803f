/*
 * Insight record that is parsed from JSON by Gson names and mapped to the "insight" table through
 * TableField names, which come from the FIELD constants. Getters turn stored raw forms into usable
 * values: the date string into a SimpleDate, the premium int into a boolean, and an empty grouping
 * into the id. Like state is changed in memory by like and disLike, which keep the flag and the
 * counter in step. isLocked combines the premium flag with a lock time in epoch seconds, and a
 * nested comparator supplies popup ordering.
 */
package com.weldetra.android.kaylee.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.annotations.SerializedName;

public class Insight extends UnStripable {
  /**
   * The column names below are also the TableField names of the fields, so renaming a constant
   * changes the column that field maps to.
   */
  public static final String TABLE_NAME = "insight";
  public static final String FIELD_ID = "id";
  public static final String FIELD_CATEGORY = "category";
  public static final String FIELD_DATE = "date";
  public static final String FIELD_TIME_CREATED = "time_created";
  public static final String FIELD_TITLE = "title";
  public static final String FIELD_BODY = "body";
  public static final String FIELD_HTML_BODY = "html_body";
  public static final String FIELD_HTML_BODY_HEIGHT = "html_body_height";
  public static final String FIELD_LINK = "link";
  public static final String FIELD_SOURCE = "source";
  public static final String FIELD_GROUPED_BY = "grouped_by";
  public static final String FIELD_LIKED = "liked";
  public static final String FIELD_LIKE_COUNT = "like_count";
  public static final String FIELD_SHARE_COUNT = "share_count";
  public static final String FIELD_ITEM = "item";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_IS_PREMIUM = "is_premium";
  public static final String FIELD_PAGE_URL = "page_url";
  public static final String FIELD_LOCK_TIME = "lock_time";
  public static final String FIELD_LOCK_IMAGE_URL = "lock_image_url";

  @TableField (name = Insight.FIELD_ID)
  @SerializedName("id")
  private long id;

  @TableField (name = Insight.FIELD_CATEGORY)
  @SerializedName("category")
  private String category;

  @TableField (name = Insight.FIELD_DATE)
  @SerializedName("date")
  private String date;

  @TableField (name = Insight.FIELD_TIME_CREATED)
  @SerializedName("time_created")
  private long timeCreated;

  @TableField (name = Insight.FIELD_TITLE)
  @SerializedName("title")
  private String title;

  @TableField (name = Insight.FIELD_BODY)
  @SerializedName("body")
  private String body;

  @TableField (name = FIELD_HTML_BODY)
  @SerializedName("html_body")
  private String htmlBody;

  @TableField (name = FIELD_HTML_BODY_HEIGHT)
  @SerializedName("html_body_height")
  private int htmlBodyHeight;

  @TableField (name = FIELD_LIKED)
  @SerializedName("liked")
  private boolean liked;

  @TableField (name = FIELD_LIKE_COUNT)
  @SerializedName("like_count")
  private long likeCnt;

  @TableField (name = Insight.FIELD_LINK)
  @SerializedName("link")
  private String link;

  @TableField (name = Insight.FIELD_SOURCE)
  @SerializedName("source")
  private String source;

  @TableField (name = Insight.FIELD_GROUPED_BY)
  @SerializedName("grouped_by")
  private String groupedBy;

  @TableField (name = Insight.FIELD_ITEM)
  @SerializedName("item")
  private String item;

  @TableField (name = Insight.FIELD_TYPE)
  @SerializedName("type")
  private long type;

  /**
   * Kept as an int; getIsPremium treats only the value 1 as premium, so 0 or any other value reads
   * as not premium.
   */
  @TableField (name = Insight.FIELD_IS_PREMIUM)
  @SerializedName("is_premium")
  private int isPremium;

  @TableField (name = Insight.FIELD_PAGE_URL)
  @SerializedName("page_url")
  private String pageUrl;

  /**
   * isLocked compares this against the clock in whole seconds, so it must hold epoch seconds, not
   * milliseconds.
   */
  @TableField (name = Insight.FIELD_LOCK_TIME)
  @SerializedName("lock_time")
  private long lockTime;

  @TableField (name = Insight.FIELD_LOCK_IMAGE_URL)
  @SerializedName("lock_image_url")
  private String lockImageUrl;

  public String getBody () {
    return body;
  }

  public String getCategory () {
    return category;
  }

  @Nullable
  public SimpleDate getDate () {
    // Both null and "" map to null, so callers must handle a missing date; any other string is
    // handed to SimpleDate.parse as is.
    if (date == null || date.isEmpty()) {
      return null;
    }
    return SimpleDate.parse(date);
  }

  /**
   * Falls back to the insight id when no grouping is set.
   */
  public String getGroupedBy () {
    // TextUtils.isEmpty covers both null and "", so an insight with id 42 and no grouping is
    // grouped under "42".
    if (TextUtils.isEmpty(groupedBy)) {
      return String.valueOf(getId());
    }
    return groupedBy;
  }

  public String getHtmlBody () {
    return htmlBody;
  }

  public int getHtmlBodyHeight () {
    return htmlBodyHeight;
  }

  public long getId () {
    return id;
  }

  public boolean getIsPremium() { return isPremium == 1; }

  public String getItem () {
    return item;
  }

  public long getLikeCnt () {
    return likeCnt;
  }

  public String getLink () {
    return link;
  }

  public String getLockImageUrl() { return lockImageUrl; }

  public long getLockTime () {
    return lockTime;
  }

  public String getPageUrl() { return pageUrl; }

  public String getSource () {
    return source;
  }

  public long getTimeCreated () {
    return timeCreated;
  }

  public String getTitle () {
    return title;
  }

  public long getType () {
    return type;
  }

  public boolean isLiked () {
    return liked;
  }

  public boolean isLocked () {
    // Locked only when premium and the lock time has already been reached: with now at 1500 s,
    // lockTime 1000 is locked and lockTime 2000 is not yet. Dividing millis by 1000 truncates to
    // seconds, and equal values count as locked.
    return getIsPremium() && lockTime <= (System.currentTimeMillis() / 1000);
  }

  /**
   * Orders the popup's insights newest first by creation time.
   */
  public static class InsightPopupComparator implements java.util.Comparator<Insight> {
    @Override public int compare(Insight lhs, Insight rhs) {
      // The arguments are passed to Long.compare in reverse to get descending order, so 200 sorts
      // before 100; equal times compare as 0.
      return Long.compare(rhs.timeCreated, lhs.timeCreated);
    }
  }

  public void like () {
    // The early return makes repeated calls harmless, so a liked insight with count 5 stays at 5.
    if (liked) {
      return;
    }
    liked = true;
    likeCnt += 1;
  }

  public void disLike () {
    if (!liked) {
      return;
    }
    liked = false;
    // The count is only decremented while positive, so disliking a liked insight whose count is 0
    // leaves 0 instead of -1.
    if (likeCnt > 0) likeCnt -= 1;
  }
}
