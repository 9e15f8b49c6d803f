/*
 * Describes one registry offer with its brand, image, logo, body text, promo lines, an aggregate
 * Rating, reviews, channel type, popularity, a badge and an Action, read from JSON through Gson.
 * Nested objects and lists receive non-null defaults in the constructor. As a result, getters
 * return empty objects or lists rather than null when a key is absent.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Registry extends UnStripable implements Serializable {
  @SerializedName("brand")
  private final String brand;
  @SerializedName("image")
  private final String image;
  @SerializedName("logo")
  private final String logo;
  @SerializedName("content")
  private final String content;
  @SerializedName("promo_lines")
  private final List<PromoLine> promoteLines;
  @SerializedName("ratings")
  private final Rating ratings;
  @SerializedName("reviews")
  private final List<Review> reviews;
  /**
   * channelType and popular are the only fields without constructor values, so they read 0 when
   * absent.
   */
  @SerializedName("channel_type")
  private int channelType;
  @SerializedName("popular")
  private int popular;
  @SerializedName("popular_badge")
  private final String popularBadge;
  @SerializedName("action")
  private final Action action;

  public Registry() {
    brand = "";
    image = "";
    logo = "";
    content = "";
    promoteLines = CollectionsKt.emptyList();
    // A default Rating with an empty comment and zero stars.
    ratings = new Rating();
    reviews = CollectionsKt.emptyList();
    popularBadge = "";
    action = new Action();
  }

  public final Action getAction() {
    return action;
  }

  public final String getBrand() {
    return brand;
  }

  public final int getChannelType() {
    return channelType;
  }

  public final String getContent() {
    return content;
  }

  public final String getImage() {
    return image;
  }

  public final String getLogo() {
    return logo;
  }

  public final int getPopular() {
    return popular;
  }

  public final String getPopularBadge() {
    return popularBadge;
  }

  public final List<PromoLine> getPromoteLines() {
    return promoteLines;
  }

  public final Rating getRatings() {
    return ratings;
  }

  public final List<Review> getReviews() {
    return reviews;
  }
}
