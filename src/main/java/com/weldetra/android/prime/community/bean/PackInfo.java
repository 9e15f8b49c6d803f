/*
 * Models a sticker pack read from JSON: its name, images, pricing, purchase type, gating texts and
 * stickers, plus a client-side new marker set through setNew. For Identifiable, the pack's
 * identity comes from the pack_id string rather than from the long id field. The available int and
 * the purchase_type string are turned into a boolean and an enum by their getters.
 */
package com.weldetra.android.prime.community.bean;

import android.text.TextUtils;

import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PackInfo extends UnStripable implements Identifiable {

  @SerializedName("pack_id")
  private String pid;

  @SerializedName("pack_name")
  private String name;

  @SerializedName("thumbnail_url")
  private String icon;

  @SerializedName("banner_img_url")
  private String banner;

  @SerializedName("price")
  private String price;

  @SerializedName("alc_glow_id")
  private String alcGlowId;

  /**
   * Stored as 1 or 0 by setEnable; isEnable treats any value other than 1 as unavailable.
   */
  @SerializedName("available")
  private int enable;

  @SerializedName("price_text")
  private String priceText;

  @SerializedName("purchase_type")
  private String purchaseType;

  @SerializedName("pack_gating_desc")
  private String packGatingDesc;

  @SerializedName("pack_gating_title")
  private String packGatingTitle;

  @SerializedName("stickers")
  private StickerInfo[] stickerInfos;

  @SerializedName("platform_product_id")
  private String productId;

  private long id;

  // Indicates whether this sticker pack is new.
  private boolean isNew;

  public void setNew(boolean aNew) {
    isNew = aNew;
  }

  public void setId(long id) {
    this.id = id;
  }

  /**
   * Returns the hash of pid, so packs with equal pid strings report the same id; a null pid throws
   * NullPointerException.
   */
  @Override
  public long getId() {
    return pid.hashCode();
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public String getPid() {
    return pid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getIcon() {
    return icon;
  }

  public void setBanner(String banner) {
    this.banner = banner;
  }

  public String getBanner() {
    return banner;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getPrice() {
    return price;
  }

  public boolean isNew() {
    return isNew;
  }

  public String getAlcGlowId() {
    return alcGlowId;
  }

  public void setEnable(boolean enable) {
    this.enable = enable ? 1 : 0;
  }

  public boolean isEnable() {
    return this.enable == 1;
  }

  /**
   * Copies the list into a new array of exactly its size, so later changes to the list do not
   * reach the pack; a null list throws.
   */
  public void setStickerInfos(ArrayList<StickerInfo> stickerInfos) {
    this.stickerInfos = stickerInfos.toArray(new StickerInfo[stickerInfos.size()]);
  }

  public void setStickerInfos(StickerInfo[] stickerInfos) {
    this.stickerInfos = stickerInfos;
  }

  public StickerInfo[] getStickerInfos() {
    return stickerInfos;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getProductId() {
    return productId;
  }

  public void setPurchaseType(String purchaseType) {
    this.purchaseType = purchaseType;
  }

  /**
   * Matches only the exact lower-case strings premium, alc and free. A null or empty value, or any
   * other string including one in a different case, gives UNKNOWN.
   */
  public StickerPackPurchaseType getPurchaseType() {
    StickerPackPurchaseType type = StickerPackPurchaseType.UNKNOWN;
    if (TextUtils.isEmpty(this.purchaseType)) {
      return type;
    }
    switch (this.purchaseType) {
      case "premium":
        type = StickerPackPurchaseType.PREMIUM;
        break;
      case "alc":
        type = StickerPackPurchaseType.ALC;
        break;
      case "free":
        type = StickerPackPurchaseType.FREE;
        break;
    }
    return type;
  }

  public String getPriceText() {
    return priceText;
  }

  public String getPackGatingTitle() {
    return packGatingTitle;
  }

  public String getPackGatingDesc() {
    return packGatingDesc;
  }

  public enum StickerPackPurchaseType {
    FREE, ALC, PREMIUM, UNKNOWN
  }
}
