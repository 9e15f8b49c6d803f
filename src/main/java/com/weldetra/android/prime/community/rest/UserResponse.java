/*
 * Reads the user object and exposes only its two image URLs. Both getters dereference author
 * directly, so the user key must be present.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Author;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends JsonResponse {
  @SerializedName("user") private Author author;

  public String getBackgroundUrl() {
    return author.getBackgroundImage();
  }

  public String getProfileUrl() {
    return author.getProfileImage();
  }
}
