/*
 * Holds one step of a Follow: its name, description, icon URL and its own call-to-action text and
 * link, read from JSON through Gson.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FollowStep extends UnStripable implements Serializable {
  @SerializedName("name")
  private final String name;
  @SerializedName("desc")
  private final String desc;
  @SerializedName("icon_url")
  private final String iconUrl;
  @SerializedName("cta")
  private final String cta;
  @SerializedName("cta_link")
  private final String ctaLink;

  /**
   * Every field starts as an empty string and keeps that value when Gson finds no key for it.
   */
  public FollowStep() {
    name = "";
    desc = "";
    iconUrl = "";
    cta = "";
    ctaLink = "";
  }

  public final String getCta() {
    return cta;
  }

  public final String getCtaLink() {
    return ctaLink;
  }

  public final String getDesc() {
    return desc;
  }

  public final String getIconUrl() {
    return iconUrl;
  }

  public final String getName() {
    return name;
  }
}
