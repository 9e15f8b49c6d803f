/*
 * Loads a user's latest posts as Identifiable items, with two flags that decide whether the
 * service is called at all. The user id and both flags are parceled as three longs in a fixed
 * order, and parseParcel must read them back in that same order. filter returns the items
 * unchanged.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.rest.FeedsResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

public class UserLatestPostLoader implements ItemLoader<Identifiable> {
  private final long userId;
  private final boolean premiumOnly;
  private final boolean subscribedOnly;

  public UserLatestPostLoader(final long userId, final boolean premiumOnly,
                              final boolean subscribedOnly) {
    this.userId = userId;
    this.premiumOnly = premiumOnly;
    this.subscribedOnly = subscribedOnly;
  }

  @Override
  public Observable<FeedsResponse> load(GroupService groupService, long offset, long lastId) {
    // Only subscribedOnly true with premiumOnly false short-circuits to an empty feed. The other
    // three combinations query the premium profile posts at the given offset. For example,
    // premiumOnly true with subscribedOnly true still calls the service.
    return !premiumOnly && subscribedOnly
        ? Observable.just(new FeedsResponse(new Identifiable[0]))
        : groupService.getPremiumProfileLatestPosts(userId, offset);
  }

  @Override
  public Identifiable[] filter(Identifiable[] items, Context context) {
    return items;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
    // Each boolean is encoded as a long of 1 or 0, and parseParcel treats only 1 as true.
    dest.writeLong(premiumOnly ? 1 : 0);
    dest.writeLong(subscribedOnly ? 1 : 0);
  }

  public static final Parcelable.Creator<UserLatestPostLoader> CREATOR
      = new Parcelable.Creator<UserLatestPostLoader>() {
    public UserLatestPostLoader parseParcel(Parcel in) {
      long userId = in.readLong();
      boolean premiumOnly = in.readLong() == 1;
      boolean subscribedOnly = in.readLong() == 1;
      return new UserLatestPostLoader(userId, premiumOnly, subscribedOnly);
    }

    @Override public UserLatestPostLoader createFromParcel(Parcel source) {
      return parseParcel(source);
    }

    @Override public UserLatestPostLoader[] newArray(int size) {
      return createArray(size);
    }

    public UserLatestPostLoader[] createArray(int size) {
      return new UserLatestPostLoader[size];
    }

  };
}
