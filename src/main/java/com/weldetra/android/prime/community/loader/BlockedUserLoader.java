/*
 * Supplies the blocked-user list as a source of authors, loading it from the group service and
 * passing results through unchanged. The loader holds no state, so it is parceled with nothing
 * written and rebuilt with nothing read.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.UsersResponse;

import rx.Observable;

public class BlockedUserLoader implements ItemLoader<Author> {

  /**
   * A createdAt of zero or less calls the service; groupId is ignored.
   */
  @Override public Observable<UsersResponse> load(GroupService service,
      long createdAt, long groupId) {
    // Only the first page is loaded; any later page is empty.
    return createdAt > 0
        ? Observable.just(new UsersResponse(new Author[0]))
        : service.getBlockedUsers();
  }

  @Override public Author[] filter(Author[] users, Context context) {
    return users;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes nothing, matching createFromParcel, which reads nothing.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {

  }

  public static final Parcelable.Creator<BlockedUserLoader> CREATOR = new Parcelable
      .Creator<BlockedUserLoader>() {
    @Override public BlockedUserLoader createFromParcel(Parcel source) {
      return new BlockedUserLoader();
    }

    @Override public BlockedUserLoader[] newArray(int size) {
      return new BlockedUserLoader[size];
    }
  };
}
