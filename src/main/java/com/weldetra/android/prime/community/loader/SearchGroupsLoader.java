/*
 * Searches groups by keyword through the group service, returning an empty page without a call
 * when the keyword is null or empty. The keyword can be replaced with setKeyword between loads,
 * and it is the only state written to and read from a parcel.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;

import rx.Observable;

public class SearchGroupsLoader implements ItemLoader<Group> {
  private String keyword;

  public SearchGroupsLoader(String keyword) {
    this.keyword = keyword;
  }

  @Override public Observable<GroupsResponse> load(GroupService service, long offset,
      long groupId) {
    // With a null or empty keyword this emits one empty GroupsResponse; with "chess" it calls the
    // search with that keyword and the offset. groupId is unused.
    return TextUtils.isEmpty(keyword)
        ? Observable.just(new GroupsResponse(new Group[0]))
        : service.searchGroupsWithKeyword(keyword, offset);
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override public Group[] filter(Group[] groups, Context context) {
    // Swaps null or empty input for a new empty array; any other array is returned as is.
    return groups == null || groups.length == 0 ? new Group[0] : groups;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.keyword);
  }

  public SearchGroupsLoader(Parcel in) {
    this.keyword = in.readString();
  }

  public static final Parcelable.Creator<SearchGroupsLoader> CREATOR = new Parcelable
      .Creator<SearchGroupsLoader>() {
    @Override public SearchGroupsLoader createFromParcel(Parcel source) {
      return new SearchGroupsLoader(source);
    }

    @Override public SearchGroupsLoader[] newArray(int size) {
      return new SearchGroupsLoader[size];
    }
  };
}
