package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.google.gson.annotations.SerializedName;

import dagger.Lazy;

import java.util.List;

public class GroupItemViewHolder {
  public GroupService groupService;
  public AccountMissingHandler accountMissingHandler;
  public Lazy<AccountMissingHandler> accountMissingHandlerProvider;
  public Lazy<UserInfo> userInfoProvider;
  public UserInfo userInfo;

  /**
   * Gson body whose fields are sent as the JSON keys "group_id" and "friend_ids".
   */
  public class InviteFriendIdsBodyForRetrofit {
    @SerializedName("group_id") long groupId;
    @SerializedName("friend_ids") List<Long> friendIds;
  }
}
