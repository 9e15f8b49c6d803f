/*
 * Holds an action's text, logo, colors, link and indicator as read from JSON under the
 * SerializedName keys, with read-only getters.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import android.graphics.Color;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Action extends UnStripable implements Serializable {
  @SerializedName("text")
  private final String text;
  @SerializedName("logo")
  private final String logo;
  @SerializedName("bg_color")
  private final int bgColor;
  @SerializedName("text_color")
  private final int textColor;
  @SerializedName("url")
  private final String url;
  @SerializedName("indicator")
  private final String indicator;

  /**
   * Fields missing from the JSON keep these values, because Gson runs a no-argument constructor
   * when one exists: empty strings, a black background and white text.
   */
  public Action() {
    text = "";
    logo = "";
    bgColor = Color.BLACK;
    textColor = Color.WHITE;
    url = "";
    indicator = "";
  }

  public final int getBgColor() {
    return bgColor;
  }

  public final String getIndicator() {
    return indicator;
  }

  public final String getLogo() {
    return logo;
  }

  public final String getText() {
    return text;
  }

  public final int getTextColor() {
    return textColor;
  }

  public final String getUrl() {
    return url;
  }

  /**
   * Forces the top byte to 0xff, which makes the color fully opaque: 0x336699 becomes 0xff336699,
   * and an int that already carries alpha still ends up with alpha 0xff.
   */
  public final int getColorARGB(int color) {
    return 0xff << 24 | color;
  }
}
