/*
 * Carries the JSON reply for an article list. Gson fills the articles, the premium button text,
 * the month count and the product id from the matching keys, and the getters return them as
 * stored.
 */
package com.weldetra.android.prime.healthlib;

import androidx.annotation.NonNull;

import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleListResponse extends JsonResponse {

  @SerializedName("articles")
  @NonNull
  private ArrayList<Article> articles;

  @SerializedName("premium_button_text")
  @NonNull
  private String premiumButtonText;

  /**
   * A missing "premium_months" key leaves this at 0.
   */
  @SerializedName("premium_months")
  @NonNull
  private int premiumMonths;

  @SerializedName("premium_product_id")
  @NonNull
  private String premiumProductId;


  public ArrayList<Article> getArticles() {
    return articles;
  }

  public String getPremiumButtonText() {
    return premiumButtonText;
  }

  public int getPremiumMonths() {
    return premiumMonths;
  }

  public String getPremiumProductId() {
    return premiumProductId;
  }
}
