/*
 * Holds a section title and its list of ProductCategory entries; the nesting runs section, then
 * category, then ProductItem, then ChannelProduct.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductRmdSection extends UnStripable implements Serializable {
  @SerializedName("categories_section_title")
  private final String sectionTitle;
  @SerializedName("categories")
  private final List<ProductCategory> categories;

  public ProductRmdSection() {
    sectionTitle = "";
    // Absent categories give an empty read-only list, so iteration works without a null check.
    categories = CollectionsKt.emptyList();
  }

  public final List<ProductCategory> getCategories() {
    return categories;
  }

  public final String getSectionTitle() {
    return sectionTitle;
  }
}
