/*
 * Gson-mapped sponsored ad: each field reads the JSON key named in its annotation, and getters
 * expose most of the fields. Because it is Serializable, a whole ad can pass through Java
 * serialization.
 */
package com.weldetra.android.prime.ad.bean;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SponsorAd extends UnStripable implements Serializable {
  @SerializedName("title") private String title;
  @SerializedName("sub_title") private String subTitle;
  @SerializedName("call_to_action") private String actionText;
  @SerializedName("square_image") private String squareImageUrl;
  /**
   * Holds the JSON adset_id value, which getId returns.
   */
  @SerializedName("adset_id") private String id;
  @SerializedName("android_link") private String androidLink;
  @SerializedName("banner_image") private String bannerImageUrl;
  /**
   * A missing key leaves this at 0, in the same way that missing boolean keys leave those fields
   * false.
   */
  @SerializedName("banner_image_aspect_ratio") private float bannerImageAspectRatio;

  /**
   * The ad has two body forms: htmlBody comes from html_body and plain body comes from body, and
   * each has its own getter.
   */
  @SerializedName("html_body") private String htmlBody;
  @SerializedName("body") private String body;
  @SerializedName("footnote") private String footNote;
  @SerializedName("sponsored") private boolean sponsored;
  @SerializedName("placement_id") private String placementId;

  @SerializedName("can_premium_view") private boolean canPremiumView;
  @SerializedName("dismissible") private boolean dismissible;

  public String getBody() {
    return body;
  }

  public String getTitle() {
    return title;
  }

  public String getSquareImageUrl() {
    return squareImageUrl;
  }

  public String getBannerImageUrl() {
    return bannerImageUrl;
  }

  public boolean isSponsored() {
    return sponsored;
  }

  public String getAndroidLink() {
    return androidLink;
  }

  public String getId() {
    return id;
  }

  public String getActionText() {
    return actionText;
  }

  public float getBannerImageAspectRatio() {
    return bannerImageAspectRatio;
  }

  public String getHtmlBody() {
    return htmlBody;
  }

  /**
   * True only when the JSON carried can_premium_view as true.
   */
  public boolean canPremiumView() {
    return canPremiumView;
  }

  public String getFootNote() {
    return footNote;
  }
}
