/*
 * Parses the categories, recommended and subscribed arrays from keys of the same names; Gson
 * leaves any absent one null. toString reports only the result code and none of the arrays.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.bean.Group;
import com.google.common.base.MoreObjects;

public class MyGroupsResponse extends JsonResponse {
  private Category[] categories;
  private Group [] recommended;
  private Group [] subscribed;

  public Category[] getCategories() {
    return categories;
  }

  public Group[] getRecommended() {
    return recommended;
  }

  public Group[] getSubscribed() {
    return subscribed;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("rc", getRc())
        .toString();
  }
}
