/*
 * Lists the groups in one category page by page through the group service, with the category id
 * fixed for the loader's life. That id is the only state, so it is the only value written to and
 * read back from a parcel.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;

import rx.Observable;

public class CategoryGroupLoader implements ItemLoader<Group> {
  private final long categoryId;

  public CategoryGroupLoader(long category) {
    this.categoryId = category;
  }

  @Override public Observable<GroupsResponse> load(GroupService service,
      long createdAt, long groupId) {
    // Uses the stored category rather than the groupId argument, which is ignored.
    return service.listCategory(categoryId, createdAt);
  }

  @Override public Group[] filter(Group[] groups, Context context) {
    return groups;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The single long written here is read back by createFromParcel; any added field must be
    // written and read in the same order.
    dest.writeLong(this.categoryId);
  }

  public static final Parcelable.Creator<CategoryGroupLoader> CREATOR = new Parcelable
      .Creator<CategoryGroupLoader>() {
    @Override public CategoryGroupLoader createFromParcel(Parcel source) {
      return new CategoryGroupLoader(source.readLong());
    }

    @Override public CategoryGroupLoader[] newArray(int size) {
      return new CategoryGroupLoader[size];
    }
  };
}
