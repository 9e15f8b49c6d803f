/*
 * Photo record mapped to the "photo" table and parsed from JSON, whose date field counts whole
 * days since the epoch rather than seconds. The static helpers convert between that day count and
 * SimpleDate by multiplying or dividing by SEC_PER_DAY. create builds an unsaved photo with a url
 * and an empty caption, and a positive timeRemoved marks a photo as removed.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.annotations.SerializedName;

public class Photo extends UnStripable {
  public static final String TABLE_NAME = "photo";
  public static final String FIELD_ID = "id";
  public static final String FIELD_DATE = "date";
  public static final String FIELD_CAPTION = "caption";
  public static final String FIELD_URL = "url";
  public static final String FIELD_USER_ID = "user_id";
  public static final String FIELD_TIME_CREATED = "time_created";
  public static final String FIELD_TIME_MODIFIED = "time_modified";
  public static final String FIELD_TIME_REMOVED = "time_removed";

  public static final int SEC_PER_DAY = 24 * 60 * 60;

  @TableField(name = FIELD_ID)
  @SerializedName("id")
  private long id;

  @TableField(name = FIELD_DATE)
  @SerializedName("date")
  private long date;

  @TableField(name = FIELD_CAPTION)
  @SerializedName("caption")
  private String caption;

  @TableField(name = FIELD_URL)
  @SerializedName("url")
  private String url;

  @TableField(name = FIELD_USER_ID)
  @SerializedName("user_id")
  private long userId;

  @TableField(name = FIELD_TIME_CREATED)
  @SerializedName("time_created")
  private long timeCreated;

  @TableField(name = FIELD_TIME_MODIFIED)
  @SerializedName("time_modified")
  private long timeModified;

  @TableField(name = FIELD_TIME_REMOVED)
  @SerializedName("time_removed")
  private long timeRemoved;

  public static Photo create(String url) {
    Photo photo = new Photo();
    photo.url = url;
    // The caption starts as "" rather than null, so readers get an empty string until setCaption;
    // id and date stay 0.
    photo.caption = "";
    return photo;
  }

  public static SimpleDate dateToSimpleDate(long date) {
    // Multiplying the day count by 86400 gives epoch seconds at 00:00 UTC of that day, so day 1
    // becomes 86400.
    return SimpleDate.fromUnixSeconds(date * SEC_PER_DAY);
  }

  public static long simpleDateToDate(SimpleDate simpleDate) {
    // Integer division drops the time of day, so any second within a day maps to that day's
    // number: for non-negative values, 100000 s gives day 1.
    return simpleDate.calendarEpochSeconds() / SEC_PER_DAY;
  }

  public String getCaption() {
    return caption;
  }

  /**
   * @return the number of days since epoch (1970 jan 1)
   */
  public long getDate() {
    return date;
  }

  public long getId() {
    return id;
  }

  public SimpleDate getSimpleDate() {
    return dateToSimpleDate(date);
  }

  public long getTimeModified() {
    return timeModified;
  }

  public long getTimeRemoved() {
    return timeRemoved;
  }

  public String getUrl() {
    return url;
  }

  public boolean isRemoved() {
    // Zero means not removed; any positive removal time counts as removed, and a negative one does
    // not.
    return timeRemoved > 0;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  /**
   * @param date number of days since epoch (1970 jan 1)
   */
  public void setDate(long date) {
    this.date = date;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setTimeModified(long timeModified) {
    this.timeModified = timeModified;
  }

  public void setTimeRemoved(long timeRemoved) {
    this.timeRemoved = timeRemoved;
  }

}
