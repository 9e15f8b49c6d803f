/*
 * Fetches recommended groups from the group service, sending the same fixed limit with every page
 * key. Results are returned unfiltered, and the limit is the one value saved to and restored from
 * a parcel.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupsResponse;

import rx.Observable;

public class RecommendedGroupLoader implements ItemLoader<Group> {
  private final int limit;

  public RecommendedGroupLoader(int limit) {
    this.limit = limit;
  }

  @Override
  public Observable<GroupsResponse> load(GroupService service,
      long createdAt, long groupId) {
    // groupId plays no part; only the limit and createdAt reach the service.
    return service.getRecommendedGroups(limit, createdAt);
  }

  @Override
  public Group[] filter(Group[] groups, Context context) {
    return groups;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written as an int and read back with readInt in createFromParcel; the two types must match.
    dest.writeInt(this.limit);
  }

  public static final Parcelable.Creator<RecommendedGroupLoader> CREATOR = new Parcelable
      .Creator<RecommendedGroupLoader>() {
    @Override public RecommendedGroupLoader createFromParcel(Parcel source) {
      return new RecommendedGroupLoader(source.readInt());
    }

    @Override public RecommendedGroupLoader[] newArray(int size) {
      return new RecommendedGroupLoader[size];
    }
  };
}
