/*
 * Parses a page of groups from the groups key, and its constructor also hands the same array to
 * the BaseListResponse parent.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Group;
import com.google.gson.annotations.SerializedName;

public class GroupsResponse extends BaseListResponse<Group> {
  @SerializedName("groups") private Group[] data;

  public GroupsResponse(Group[] data) {
    super(data);
    this.data = data;
  }

  @Override public Group[] getData() {
    return data;
  }

}
