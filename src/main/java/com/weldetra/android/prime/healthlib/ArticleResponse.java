/*
 * Carries the JSON reply for a single article together with the related articles under
 * "more_articles". The getters return the fields as Gson set them, so an absent key gives null.
 */
package com.weldetra.android.prime.healthlib;

import androidx.annotation.NonNull;

import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleResponse extends JsonResponse {

  @SerializedName("article")
  private Article article;

  @SerializedName("more_articles")
  private ArrayList<Article> moreArticles;


  @NonNull
  public Article getArticle() {
    return article;
  }

  @NonNull
  public ArrayList<Article> getMoreArticles() {
    return moreArticles;
  }

}
