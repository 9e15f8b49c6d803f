/*
 * Loads the recommended people for the paged community list. The loader holds no state, so it is
 * written to a parcel as nothing and restored as a new instance.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.UsersResponse;

import rx.Observable;

public class RecommendedPeopleLoader implements ItemLoader<Author> {
  /**
   * The recommended people come in one unpaged request; any later page is empty.
   */
  @Override public Observable<UsersResponse> load(GroupService service, long offset, long lastId) {
    // With offset 0 the service is called. With offset 20 an empty UsersResponse comes back at
    // once and no second request is made. lastId is not used.
    return offset > 0
        ? Observable.just(new UsersResponse(new Author[0]))
        : service.getRecommendedPeoples();
  }

  /**
   * Recommended people are shown without filtering.
   */
  @Override public Author[] filter(Author[] users, Context context) {
    return users;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {

  }

  /**
   * Builds a fresh loader, which matches writeToParcel writing nothing.
   */
  public static final Creator<RecommendedPeopleLoader> CREATOR = new Creator<RecommendedPeopleLoader>() {
    @Override public RecommendedPeopleLoader createFromParcel(Parcel source) {
      return new RecommendedPeopleLoader();
    }

    @Override public RecommendedPeopleLoader[] newArray(int size) {
      return new RecommendedPeopleLoader[size];
    }
  };
}
