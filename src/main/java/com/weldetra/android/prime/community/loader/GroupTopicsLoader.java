/*
 * Loads the topics of one group page by page and passes each page through the age filter before
 * returning it. The group id is fixed when the loader is built and is the single value kept across
 * parceling.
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

public class GroupTopicsLoader implements ItemLoader<Topic> {
  private final long groupId;

  public GroupTopicsLoader(long groupId) {
    this.groupId = groupId;
  }

  @Override public Observable<TopicsResponse> load(GroupService service,
      long createdAt, long groupId) {
    // Reads this.groupId, the field, not the parameter of the same name, so the argument passed in
    // never changes which group is queried.
    return service.getGroupTopics(this.groupId, createdAt);
  }

  @Override public Topic[] filter(Topic[] topics, Context context) {
    // Filtering is left entirely to AgeFilter, using the caller's context.
    return AgeFilter.filterTopics(topics, context);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.groupId);
  }

  public static final Parcelable.Creator<GroupTopicsLoader> CREATOR = new Parcelable
      .Creator<GroupTopicsLoader>() {
    @Override public GroupTopicsLoader createFromParcel(Parcel source) {
      return new GroupTopicsLoader(source.readLong());
    }

    @Override public GroupTopicsLoader[] newArray(int size) {
      return new GroupTopicsLoader[size];
    }
  };
}
