/*
 * Gson model for one purchasable plan inside PlanConfig, holding display texts, colors and
 * pricing. Each field is mapped from a snake_case JSON key and read through a getter, and no field
 * is changed after parsing. A missing key leaves the Java default: null for strings, 0 for months
 * and usdPrice, and false for the flags.
 */
package com.weldetra.android.swerve.rest.response;

import androidx.annotation.Nullable;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class Plan extends UnStripable {
  @SerializedName("header")
  String header;

  /**
   * The plain and v2 variants are separate JSON keys, and no getter falls back from one to the
   * other, so a caller that wants a fallback must check for null itself.
   */
  @SerializedName("header_v2")
  String headerV2;

  @SerializedName("title")
  String title;

  @SerializedName("short_title")
  String shortTitle;

  @SerializedName("short_title_v2")
  String shortTitleV2;

  @SerializedName("product_id")
  String productId;

  /**
   * Read as-is through getMonths and 0 when the key is absent, so any caller that divides by it
   * must check for zero first.
   */
  @SerializedName("months")
  int months;

  @SerializedName("text_color")
  String textColor;

  @SerializedName("background_color")
  String backgroundColor;

  @SerializedName("has_hint")
  boolean hasHint;

  @SerializedName("renewable")
  boolean renewable;

  @SerializedName("price_suffix")
  String priceSuffix;

  /**
   * A float read straight from JSON; nothing here converts currency or rounds it.
   */
  @SerializedName("usd_price")
  float usdPrice;

  @SerializedName("highlighted")
  boolean highlighted;

  @SerializedName("header_background_color")
  String headerBackgroundColor;

  @SerializedName("header_background_color2")
  String headerBackgroundColor2;

  @SerializedName("header_text_color")
  String headerTextColor;

  @SerializedName("short_title_text_color")
  String shortTitleTextColor;

  @SerializedName("price_text_color")
  String priceTextColor;

  @SerializedName("background_color_v2")
  String backgroundColorV2;

  public String getBackgroundColor() {
    return backgroundColor;
  }

  @Nullable
  public String getBackgroundColorV2() {
    return backgroundColorV2;
  }

  public String getHeader() {
    return header;
  }

  public String getHeaderBackgroundColor() {
    return headerBackgroundColor;
  }

  public String getHeaderBackgroundColor2() {
    return headerBackgroundColor2;
  }

  public String getHeaderTextColor() {
    return headerTextColor;
  }

  public String getHeaderV2() {
    return headerV2;
  }

  public int getMonths() {
    return months;
  }

  public String getPriceSuffix() {
    return priceSuffix;
  }

  @Nullable
  public String getPriceTextColor() {
    return priceTextColor;
  }

  public String getProductId() {
    return productId;
  }

  public String getShortTitle() {
    return shortTitle;
  }

  @Nullable
  public String getShortTitleTextColor() {
    return shortTitleTextColor;
  }

  public String getShortTitleV2() {
    return shortTitleV2;
  }

  public String getTextColor() {
    return textColor;
  }

  public String getTitle() {
    return title;
  }

  public float getUsdPrice() {
    return usdPrice;
  }

  public boolean hasHint() {
    return hasHint;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public boolean isRenewable() {
    return renewable;
  }
}
