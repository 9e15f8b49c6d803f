/*
 * Loads topics created by one user, page by page via createdAt, and returns them unfiltered. The
 * user id is fixed at construction and round-trips through a parcel as a single long, so a rebuilt
 * loader queries the same user.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;

import rx.Observable;

public class CreatedTopicsLoader implements ItemLoader<Topic> {
  private final long userId;

  public CreatedTopicsLoader(long userId) {
    this.userId = userId;
  }

  @Override public Observable<TopicsResponse> load(GroupService service,
      long createdAt, long groupId) {
    // groupId is ignored; only the stored user and the page key reach the service.
    return service.getCreatedTopics(userId, createdAt);
  }

  @Override public Topic[] filter(Topic[] topics, Context context) {
    return topics;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Must stay in step with createFromParcel, which reads exactly one long.
    dest.writeLong(this.userId);
  }

  public static final Parcelable.Creator<CreatedTopicsLoader> CREATOR = new Parcelable
      .Creator<CreatedTopicsLoader>() {
    @Override public CreatedTopicsLoader createFromParcel(Parcel source) {
      return new CreatedTopicsLoader(source.readLong());
    }

    @Override public CreatedTopicsLoader[] newArray(int size) {
      return new CreatedTopicsLoader[size];
    }
  };
}
