package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The explore screen's categories, in display order, under the categories key; null when absent.
 */
public class ExploredCategories extends JsonResponse {
  @SerializedName("categories") private List<Category> categories;

  public List<Category> getCategories() {
    return categories;
  }
}
