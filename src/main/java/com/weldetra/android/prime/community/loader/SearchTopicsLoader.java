/*
 * Loads topic search results for one keyword and can be passed between Android components as a
 * Parcelable that holds only that keyword. load asks the group service for matches at the given
 * offset, or emits an empty response at once when the keyword is null or empty. filter then drops
 * low-rated topics from each page.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchTopicsLoader implements ItemLoader<Topic> {

  private String keyword;

  public SearchTopicsLoader(final String keyword) {
    this.keyword = keyword;
  }

  public SearchTopicsLoader(Parcel in) {
    this.keyword = in.readString();
  }

  @Override public Observable<TopicsResponse> load(GroupService groupService,
                                                        long offset, long lastItemId) {
    // Only offset is passed on for paging. A null or empty keyword yields a response with zero
    // topics instead of a service call.
    return TextUtils.isEmpty(keyword) ? Observable.just(new TopicsResponse(new Topic[0]))
        : groupService.searchTopicsWithKeyword(keyword, offset);
  }

  @Override public Topic[] filter(Topic[] items, Context context) {
      // Null or empty input gives a new empty array rather than null, so the caller can iterate
      // the result without a check.
      if (items == null || items.length == 0) {
        return new Topic[0];
      }
      List<Topic> result = new ArrayList<Topic>();
      for (int i = 0; i < items.length; i++) {
        // Input order is kept. For example, three topics where the middle one is low-rated give a
        // two-element array holding the first and the third.
        if (!items[i].getLowRating()) {
          result.add(items[i]);
        }
      }
      return result.toArray(new Topic[result.size()]);
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.keyword);
  }

  public static final Parcelable.Creator<SearchTopicsLoader> CREATOR = new Parcelable.Creator<SearchTopicsLoader>() {
    // Delegates to the Parcel constructor, which reads back the single string written by
    // writeToParcel.
    public SearchTopicsLoader parseParcel(Parcel in) {
      return new SearchTopicsLoader(in);
    }

    @Override public SearchTopicsLoader createFromParcel(Parcel source) {
      return parseParcel(source);
    }

    @Override public SearchTopicsLoader[] newArray(int size) {
      return createArray(size);
    }

    public SearchTopicsLoader[] createArray(int size) {
      return new SearchTopicsLoader[size];
    }

  };
}
