/*
 * Loads the accounts a given user follows as one page of authors, kept unfiltered. Only the user
 * id is stored, and it is what gets parceled and restored.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.UsersResponse;

import rx.Observable;

public class FollowingLoader implements ItemLoader<Author> {
  private final long userId;

  public FollowingLoader(long userId) {
    this.userId = userId;
  }

  @Override public Observable<UsersResponse> load(GroupService service,
      long createdAt, long groupId) {
    // Only the first page is loaded; any later page is empty.
    return createdAt > 0
        ? Observable.just(new UsersResponse(new Author[0]))
        : service.getFollowings(userId);
  }

  @Override public Author[] filter(Author[] users, Context context) {
    return users;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Pairs with createFromParcel reading one long; both sides must change together.
    dest.writeLong(this.userId);
  }

  public static final Parcelable.Creator<FollowingLoader> CREATOR = new Parcelable
      .Creator<FollowingLoader>() {
    @Override public FollowingLoader createFromParcel(Parcel source) {
      return new FollowingLoader(source.readLong());
    }

    @Override public FollowingLoader[] newArray(int size) {
      return new FollowingLoader[size];
    }
  };
}
