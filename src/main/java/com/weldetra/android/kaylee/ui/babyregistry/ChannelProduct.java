/*
 * Holds one store listing of a product as read from JSON through Gson. It carries the title,
 * images, price with its currency symbol, channel type and title, and links for adding to a
 * registry, creating one, or opening product details. Every value is exposed through a read-only
 * getter.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChannelProduct extends UnStripable implements Serializable {

  @SerializedName("title")
  private final String title;
  /**
   * Like price and needCreateRegistryFirst, this primitive gets no constructor value, so a missing
   * key leaves it at 0 (or false).
   */
  @SerializedName("channel_type")
  private int channelType;
  @SerializedName("main_image")
  private final String mainImage;
  @SerializedName("channel_icon")
  private final String icon;
  /**
   * Kept as a long; this class applies no scaling or formatting to it.
   */
  @SerializedName("price")
  private long price;
  @SerializedName("currency_symbol")
  private final String currencySymbol;
  @SerializedName("channel_title")
  private final String channelTitle;
  @SerializedName("add_to_baby_registry_link")
  private final String addToBabyRegistryLink;
  @SerializedName("need_create_registry_first")
  private boolean needCreateRegistryFirst;
  @SerializedName("create_baby_registry_link")
  private final String createBabyRegistryLink;
  @SerializedName("product_detail_link")
  private final String productDetailLink;

  /**
   * Every string field starts empty, so an absent key yields an empty string from its getter
   * instead of null.
   */
  public ChannelProduct() {
    title = "";
    mainImage = "";
    icon = "";
    currencySymbol = "";
    channelTitle = "";
    addToBabyRegistryLink = "";
    createBabyRegistryLink = "";
    productDetailLink = "";
  }

  public final String getAddToBabyRegistryLink() {
    return addToBabyRegistryLink;
  }

  public final String getChannelTitle() {
    return channelTitle;
  }

  public final int getChannelType() {
    return channelType;
  }

  public final String getCreateBabyRegistryLink() {
    return createBabyRegistryLink;
  }

  public final String getCurrencySymbol() {
    return currencySymbol;
  }

  public final String getIcon() {
    return icon;
  }

  public final String getMainImage() {
    return mainImage;
  }

  public final boolean getNeedCreateRegistryFirst() {
    return needCreateRegistryFirst;
  }

  public final long getPrice() {
    return price;
  }

  public final String getProductDetailLink() {
    return productDetailLink;
  }

  public final String getTitle() {
    return title;
  }
}
