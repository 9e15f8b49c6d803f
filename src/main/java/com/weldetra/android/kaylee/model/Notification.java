/*
 * Notification record shared by JSON (Gson names), the "notification" table (TableField names from
 * the FIELD constants) and the UI. Getters give the raw numeric fields their meaning: unread
 * becomes isRead, type becomes isWelcome, and timeCreated becomes a capitalized relative time.
 * State changes in memory through hide, setUnread and the setters. createFakeDfpAdsNotification
 * builds an entry that exists only in memory, with the reserved type -1 and only a title.
 */
package com.weldetra.android.kaylee.model;

import android.text.format.DateUtils;

import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Notification extends UnStripable {
  public static final String TABLE_NAME = "notification";
  public static final String FIELD_ID = "id";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_TIME_CREATED = "time_created";
  public static final String FIELD_TIME_MODIFIED = "time_modified";
  public static final String FIELD_ACTION_CONTEXT = "action_context";
  public static final String FIELD_TITLE = "title";
  public static final String FIELD_TEXT = "text";
  public static final String FIELD_LINK = "android_link";
  public static final String FIELD_LINKS = "android_links";
  public static final String FIELD_UNREAD = "unread";
  public static final String FIELD_THUMBNAIL = "thumbnail";
  public static final String FIELD_BUTTON = "button";
  public static final String FIELD_HIDDEN = "hidden";

  public static final String LINK_FIELD_TEXT = "text";
  public static final String LINK_FIELD_URL = "url";

  public static final int READ = 0;
  public static final int HIDDEN = 1;

  /**
   * This negative type marks entries built by createFakeDfpAdsNotification and cannot match
   * isWelcome, which checks for 1.
   */
  public static final int AD_FAKE_NOTIFICATION_TYPE = -1;

  @SuppressWarnings("unused")
  @TableField(name = FIELD_ID)
  @SerializedName("id")
  private long id;

  @TableField(name = FIELD_TYPE)
  @SerializedName("type")
  private long type;

  @TableField(name = FIELD_TIME_CREATED)
  @SerializedName("time_created")
  private long timeCreated;

  @TableField(name = FIELD_TIME_MODIFIED)
  @SerializedName("time_modified")
  private long timeModified;

  @TableField(name = FIELD_ACTION_CONTEXT)
  @SerializedName("action_context")
  private String actionContext;

  @SuppressWarnings("unused")
  @TableField(name = FIELD_TITLE)
  @SerializedName("title")
  private String title;

  @SuppressWarnings("unused")
  @TableField(name = FIELD_TEXT)
  @SerializedName("text")
  private String text;

  @TableField(name = FIELD_THUMBNAIL)
  @SerializedName("thumbnail")
  private String thumbnail;

  @TableField(name = FIELD_LINK)
  @Expose
  @SerializedName("android_link")
  private String link;

  @SuppressWarnings("unused")
  @TableField(name = FIELD_BUTTON)
  @SerializedName("button")
  private long button;

  /**
   * Stored as a long, but only the value 1 means unread; isRead returns true for 0 and for any
   * other value.
   */
  @TableField(name = FIELD_UNREAD)
  @SerializedName("unread")
  private long unread;

  @TableField(name = FIELD_HIDDEN)
  @SerializedName("hidden")
  private boolean hidden;

  public static Notification createFakeDfpAdsNotification(String title) {
    Notification notification = new Notification();
    // Only type and title are set, so id, times and link keep their defaults of 0 or null, and
    // because unread is 0 the entry reads as read.
    notification.setType(AD_FAKE_NOTIFICATION_TYPE);
    notification.title = title;
    return notification;
  }

  public String getActionContext() {
    return actionContext;
  }

  public long getId() {
    return id;
  }

  public String getLink() {
    return link;
  }

  public String getRelativeCreatedTime() {
    // timeCreated holds seconds, and DateUtils expects milliseconds, so 1500 s becomes 1500000 ms.
    long millis = timeCreated * 1000;
    // A minimum resolution of 0 with FORMAT_ABBREV_RELATIVE gives abbreviated relative text
    // measured against the current clock.
    String text = DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), 0,
        DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    // Only the first character is upper-cased, using Locale.US, and the rest is kept, so "in 2
    // hours" becomes "In 2 hours".
    return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
  }

  public long getServerButtonType() {
    return button;
  }

  public String getText() {
    return text;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public long getTimeCreated() {
    return timeCreated;
  }

  public long getTimeModified() {
    return timeModified;
  }

  public String getTitle() {
    return title;
  }

  public long getType() {
    return type;
  }

  public void hide() {
    hidden = true;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isRead() {
    return unread != 1;
  }

  public boolean isWelcome() {
    return type == 1;
  }

  public void setActionContext(String actionContext) {
    this.actionContext = actionContext;
  }

  public void setButton(long button) {
    this.button = button;
  }

  public void setType(long type) {
    this.type = type;
  }

  public void setUnread(int unread) {
    this.unread = unread;
  }
}
