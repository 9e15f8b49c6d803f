/*
 * Holds a named product category with its id, link and the list of ProductItem entries read from
 * the JSON key goods.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductCategory extends UnStripable implements Serializable {

  @SerializedName("uuid")
  private final String uuid;
  @SerializedName("name")
  private final String name;
  @SerializedName("link")
  private final String link;
  @SerializedName("goods")
  private final List<ProductItem> productList;

  public ProductCategory() {
    name = "";
    uuid = "";
    link = "";
    // Starts as Kotlin's empty read-only list, so an absent goods key gives callers an empty list
    // rather than null, and they must not add to it.
    productList = CollectionsKt.emptyList();
  }

  public final String getLink() {
    return link;
  }

  public final String getName() {
    return name;
  }

  public final List<ProductItem> getProductList() {
    return productList;
  }

  public final String getUuid() {
    return uuid;
  }
}
