/*
 * Gson model for one entry of PlanConfig's features array, holding texts and image references
 * grouped under a hashtag. Every field is a string that stays null when its JSON key is absent,
 * and the class is read only through getters.
 */
package com.weldetra.android.swerve.rest.response;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class PlanFeature extends UnStripable {
  @SerializedName("hashtag")
  String hashtag;

  @SerializedName("title")
  String title;

  @SerializedName("image")
  String image;

  @SerializedName("icon")
  String icon;

  @SerializedName("description")
  String description;

  @SerializedName("image_v3")
  String imageV3;

  @SerializedName("banner_text")
  String bannerText;

  public String getBannerText() {
    return bannerText;
  }

  public String getDescription() {
    return description;
  }

  public String getHashtag() {
    return hashtag;
  }

  public String getIcon() {
    return icon;
  }

  public String getImage() {
    return image;
  }

  public String getImageV3() {
    return imageV3;
  }

  public String getTitle() {
    return title;
  }
}
