/*
 * Loads groups for a category in a chosen sort order, returning an empty page without calling the
 * service when no positive category is set. Category and sort order are written to a parcel as a
 * long then an int and read back in that same order, so a restored loader issues the same query.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;

import rx.Observable;

public class ExploredGroupsLoader implements ItemLoader<Group> {
  private long categoryId;
  private int sortOrder;

  public ExploredGroupsLoader(long categoryId, int sortOrder) {
    this.categoryId = categoryId;
    this.sortOrder = sortOrder;
  }

  @Override public Observable<GroupsResponse> load(GroupService service,
      long createdAt, long groupId) {
    // For example, categoryId 0 or -1 yields a single empty GroupsResponse, while categoryId 5
    // calls the service with createdAt and sortOrder.
    return categoryId > 0
        ? service.getExploredGroups(categoryId, createdAt, sortOrder)
        : Observable.just(new GroupsResponse(new Group[0]));
  }

  @Override public Group[] filter(Group[] groups, Context context) {
    return groups;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.categoryId);
    dest.writeInt(this.sortOrder);
  }

  public static final Parcelable.Creator<ExploredGroupsLoader> CREATOR = new Parcelable
      .Creator<ExploredGroupsLoader>() {
    @Override public ExploredGroupsLoader createFromParcel(Parcel source) {
      return new ExploredGroupsLoader(source.readLong(), source.readInt());
    }

    @Override public ExploredGroupsLoader[] newArray(int size) {
      return new ExploredGroupsLoader[size];
    }
  };
}
