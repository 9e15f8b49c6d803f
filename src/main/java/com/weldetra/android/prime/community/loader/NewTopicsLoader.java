/*
 * Loads the newest topics page by page from the group service and runs each page through the age
 * filter. The loader holds no fields, so it parcels to nothing and is recreated empty.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;
import com.weldetra.android.prime.community.ui.utils.AgeFilter;

import rx.Observable;

public class NewTopicsLoader implements ItemLoader<Topic> {
  @Override public Observable<TopicsResponse> load(GroupService service,
      long createdAt, long groupId) {
    // groupId is ignored; only the page key is sent.
    return service.getNewTopics(createdAt);
  }

  @Override public Topic[] filter(Topic[] topics, Context context) {
    // Unlike PopularTopicsLoader, this applies no low-rating filtering.
    return AgeFilter.filterTopics(topics, context);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
  }

  public static final Parcelable.Creator<NewTopicsLoader> CREATOR = new Parcelable
      .Creator<NewTopicsLoader>() {
    @Override public NewTopicsLoader createFromParcel(Parcel source) {
      return new NewTopicsLoader();
    }

    @Override public NewTopicsLoader[] newArray(int size) {
      return new NewTopicsLoader[size];
    }
  };
}
