/*
 * Searches topic replies by keyword and drops any reply flagged as low-rated. The keyword can be
 * replaced through the setter, and the next load uses the new value; a null or empty keyword gives
 * an empty page without a service call. The keyword is parceled as a string and restored by the
 * Parcel constructor.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.RepliesResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchCommentsLoader implements ItemLoader<TopicReply> {
  private String keyword;

  public SearchCommentsLoader(String keyword) {
    this.keyword = keyword;
  }

  @Override public Observable<RepliesResponse> load(GroupService service, long offset,
      long groupId) {
    // Here the page key is named offset and goes to the search call unchanged; groupId is ignored.
    return TextUtils.isEmpty(keyword)
        ? Observable.just(new RepliesResponse(new TopicReply[0]))
        : service.searchRepliesWithKeyword(keyword, offset);
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public TopicReply[] filter(TopicReply[] replies, Context context) {
    // Null or empty input gives a new empty array; otherwise replies keep their order, skipping
    // each one whose getLowRating is true.
    if (replies == null || replies.length == 0) {
      return new TopicReply[0];
    } else {
      List<TopicReply> filtered = new ArrayList<>();
      for (int i = 0; i < replies.length; i++) {
        if (!replies[i].getLowRating()) {
          filtered.add(replies[i]);
        }
      }
      return filtered.toArray(new TopicReply[filtered.size()]);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.keyword);
  }

  /**
   * Must read fields in the order writeToParcel writes them, which is the keyword alone.
   */
  public SearchCommentsLoader(Parcel in) {
    this.keyword = in.readString();
  }

  public static final Parcelable.Creator<SearchCommentsLoader> CREATOR = new Parcelable
      .Creator<SearchCommentsLoader>() {
    @Override public SearchCommentsLoader createFromParcel(Parcel source) {
      return new SearchCommentsLoader(source);
    }

    @Override public SearchCommentsLoader[] newArray(int size) {
      return new SearchCommentsLoader[size];
    }
  };
}
