/*
 * Supplies the groups a given user subscribes to as one list with no paging, and is Parcelable
 * through the user id alone. load fetches the whole list for the first page only, and filter
 * passes items through unchanged.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;

import rx.Observable;

public class SubscribedGroupsLoader implements ItemLoader<Group> {
  private final long userId;

  public SubscribedGroupsLoader(final long userId) {
    this.userId = userId;
  }

  @Override
  public Observable<GroupsResponse> load(GroupService groupService, long offset, long lastId) {
    // The service call takes no offset, so any later page request gets an empty response instead
    // of the same list again. For example, offset 0 fetches the groups and offset 20 gets zero
    // groups.
    if (offset > 0) {
      return Observable.just(new GroupsResponse(new Group[0]));
    }
    return groupService.getSubscribedGroups(userId);
  }

  @Override
  public Group[] filter(Group[] items, Context context) {
    return items;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
  }

  public static final Parcelable.Creator<SubscribedGroupsLoader> CREATOR
      = new Parcelable.Creator<SubscribedGroupsLoader>() {
    public SubscribedGroupsLoader parseParcel(Parcel in) {
      // Reads the single long that writeToParcel writes.
      long userId = in.readLong();
      return new SubscribedGroupsLoader(userId);
    }

    @Override public SubscribedGroupsLoader createFromParcel(Parcel source) {
      return parseParcel(source);
    }

    @Override public SubscribedGroupsLoader[] newArray(int size) {
      return createArray(size);
    }

    public SubscribedGroupsLoader[] createArray(int size) {
      return new SubscribedGroupsLoader[size];
    }

  };
}
