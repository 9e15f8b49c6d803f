package com.weldetra.android.prime.community.rest;

import com.google.gson.annotations.SerializedName;

/**
 * The server's preview of a link: its page title, a short abstract and an image.
 */
public class UrlSummaryResponse extends JsonResponse {
  @SerializedName("url") private String url;
  @SerializedName("title") private String title;
  @SerializedName("abstract") private String urlAbstract;
  @SerializedName("image") private String image;

  public String getUrl() {
    return url;
  }

  public String getTitle() {
    return title;
  }

  public String getAbstract() {
    return urlAbstract;
  }

  public String getImage() {
    return image;
  }
}
