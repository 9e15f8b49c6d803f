/*
 * Holds one promotional line for a registry, made of its text, a badge and a check icon, read from
 * JSON through Gson; each field defaults to an empty string when its key is absent.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PromoLine extends UnStripable implements Serializable {
  @SerializedName("check_icon")
  private final String checkIcon;
  @SerializedName("badge")
  private final String badge;
  @SerializedName("line")
  private final String line;

  public PromoLine() {
    checkIcon = "";
    badge = "";
    line = "";
  }

  public final String getBadge() {
    return badge;
  }

  public final String getCheckIcon() {
    return checkIcon;
  }

  public final String getLine() {
    return line;
  }
}
