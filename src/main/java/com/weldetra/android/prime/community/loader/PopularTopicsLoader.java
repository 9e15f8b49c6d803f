/*
 * Loads hot topics page by page and narrows each page twice: first through the age filter, then by
 * dropping topics flagged as low-rated. It keeps no fields, so parceling writes nothing.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;
import com.weldetra.android.prime.community.ui.utils.AgeFilter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PopularTopicsLoader implements ItemLoader<Topic> {

  @Override public Observable<TopicsResponse> load(GroupService service,
      long createdAt, long groupId) {
    return service.getHotTopics(createdAt);
  }

  @Override public Topic[] filter(Topic[] topics, Context context) {
    Topic[] filteredTopics = AgeFilter.filterTopics(topics, context);

    // A null or empty result from the age filter becomes a new empty array, so this method never
    // returns null.
    if (filteredTopics == null || filteredTopics.length == 0) {
      return new Topic[0];
    } else {
      List<Topic> filtered = new ArrayList<>();
      // For example, an age-filtered page of three topics where only the second is low-rated
      // yields a two-topic array in the original order.
      for (int i = 0; i < filteredTopics.length; i++) {
        if (!filteredTopics[i].getLowRating()) {
          filtered.add(filteredTopics[i]);
        }
      }
      return filtered.toArray(new Topic[filtered.size()]);
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
  }

  public static final Parcelable.Creator<PopularTopicsLoader> CREATOR = new Parcelable
      .Creator<PopularTopicsLoader>() {
    @Override public PopularTopicsLoader createFromParcel(Parcel source) {
      return new PopularTopicsLoader();
    }

    @Override public PopularTopicsLoader[] newArray(int size) {
      return new PopularTopicsLoader[size];
    }
  };
}
