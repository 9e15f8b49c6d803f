package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Group;
import com.google.gson.annotations.SerializedName;

/**
 * The single group sits under the group key and is null when absent.
 */
public class GroupResponse extends JsonResponse {
  @SerializedName("group") private Group group;

  public Group getGroup() {
    return group;
  }
}
