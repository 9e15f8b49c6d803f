/*
 * Holds one chapter's fields as Gson fills them from the JSON keys in each @SerializedName;
 * nothing here sets them afterwards, so callers only read them through the getters.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/**
 * A chapter of premium articles, as the article service lists them.
 */
public class Chapter extends UnStripable {
  @SerializedName("id")
  private long id;

  @SerializedName("name")
  private String name;

  @SerializedName("image")
  private String image;

  /**
   * Stays 0 when the JSON lacks this key.
   */
  @SerializedName("total_articles")
  private int totalArticles;

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getImage() {
    return image;
  }

  public int getTotalArticles() {
    return totalArticles;
  }
}
