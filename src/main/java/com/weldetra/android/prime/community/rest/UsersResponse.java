package com.weldetra.android.prime.community.rest;

import com.google.gson.annotations.SerializedName;

import com.weldetra.android.prime.community.bean.Author;

/**
 * Gson fills data from the users key, as TopicsResponse does from topics; the constructor also gives
 * the parent the same array.
 */
public class UsersResponse extends BaseListResponse<Author> {
  @SerializedName("users") private Author[] data;

  public UsersResponse(Author[] data) {
    super(data);
    this.data = data;
  }

  @Override public Author[] getData() {
    return data;
  }
}
