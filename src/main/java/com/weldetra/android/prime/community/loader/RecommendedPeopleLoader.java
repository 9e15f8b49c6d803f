package com.weldetra.android.prime.community.loader;

import android.os.Parcel;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.UsersResponse;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

public class RecommendedPeopleLoader implements ItemLoader<Author> {
  /**
   * The cast succeeds only if the array was created as Author[]. An Identifiable[] that merely
   * holds Authors throws ClassCastException.
   */
  @Override public Author[] castItems(Identifiable[] data) {
    return (Author[]) data;
  }

  @Override public Observable loadItems(long groupId) {
    if (groupId <= 0) {
      throw null;
    }
    // Emits one response with an empty author array.
    return Observable.just(new UsersResponse(new Author[]{}));
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Holds no state, so nothing is written and CREATOR returns a fresh instance.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {

  }

  public static final Creator<RecommendedPeopleLoader> CREATOR = new Creator<RecommendedPeopleLoader>() {
    @Override public RecommendedPeopleLoader createFromParcel(Parcel source) {
      return new RecommendedPeopleLoader();
    }

    @Override public RecommendedPeopleLoader[] newArray(int size) {
      return new RecommendedPeopleLoader[size];
    }
  };
}
