/*
 * Carries one announcement as read from JSON, with each field bound to a snake_case key and marked
 * @Expose. Fields are private, with getters only and no setters, so values arrive through
 * reflection such as Gson's. The explicit no-arg constructor gives that reflection an object to
 * fill.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Announce extends UnStripable {

  @Expose
  @SerializedName("announce_id")
  private String id;

  @Expose
  @SerializedName("should_show")
  private boolean shouldShow;

  /**
   * A key missing from the JSON leaves numeric fields at 0 and boolean fields at false.
   */
  @Expose
  @SerializedName("priority")
  private int priority;

  @Expose
  @SerializedName("icon")
  private String icon;

  @Expose
  @SerializedName("text")
  private String text;

  @Expose
  @SerializedName("bg_color")
  private String bgColor;

  @Expose
  @SerializedName("dark_mode")
  private boolean darkMode;

  @Expose
  @SerializedName("right_arrow")
  private boolean rightArrow;

  @Expose
  @SerializedName("android_link")
  private String link;

  @Expose
  @SerializedName("duration")
  private long duration;

  @Expose
  @SerializedName("reshow_interval")
  private long reshowInterval;

  @Expose
  @SerializedName("next_update")
  private long nextUpdate;

  public Announce() {
  }

  public String getId() {
    return id;
  }

  public boolean isShouldShow() {
    return shouldShow;
  }

  public String getIcon() {
    return icon;
  }

  public String getText() {
    return text;
  }

  public String getBgColor() {
    return bgColor;
  }

  public boolean getDarkMode() {
    return darkMode;
  }

  public boolean getRightArrow() {
    return rightArrow;
  }

  public String getLink() {
    return link;
  }

  public long getNextUpdate() {
    return nextUpdate;
  }
}
