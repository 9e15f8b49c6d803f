package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Category;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the user may create a group. When not qualified, msg says why; when qualified, the
 * categories a new group may be filed under.
 */
public class GroupCreationPrerequisite extends JsonResponse {
  @SerializedName("qualified") private boolean qualified;
  @SerializedName("categories") private Category[] categories;

  public boolean isQualified() {
    return qualified;
  }

  public Category[] getCategories() {
    return categories;
  }
}
