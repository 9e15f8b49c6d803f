/*
 * Loads bookmarked topics from the group service, one page per call keyed by the createdAt value,
 * and keeps every returned topic. It carries no fields, so parceling writes nothing and the
 * creator builds a fresh instance.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;

import rx.Observable;

public class BookmarkedTopicLoader implements ItemLoader<Topic> {
  @Override public Observable<TopicsResponse> load(GroupService service,
      long createdAt, long groupId) {
    // Passes createdAt straight to the service, zero included; groupId is not used.
    return service.getBookmarkedTopics(createdAt);
  }

  @Override public Topic[] filter(Topic[] topics, Context context) {
    // Returns the given array as is, so a null input comes back as null.
    return topics;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {

  }

  public static final Parcelable.Creator<BookmarkedTopicLoader> CREATOR = new Parcelable
      .Creator<BookmarkedTopicLoader>() {
    @Override public BookmarkedTopicLoader createFromParcel(Parcel source) {
      return new BookmarkedTopicLoader();
    }

    @Override public BookmarkedTopicLoader[] newArray(int size) {
      return new BookmarkedTopicLoader[size];
    }
  };
}
