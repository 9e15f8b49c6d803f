/*
 * Static helper that stores the given ArticleClient in the activity's articleClient field,
 * replacing any earlier value.
 */
package com.weldetra.android.kaylee.ui.premium;

import com.weldetra.android.kaylee.api.article.ArticleClient;

public final class PremiumArticleActivity_MembersInjector {
  public static void injectArticleClient(PremiumArticleActivity instance,
      ArticleClient articleClient) {
    instance.articleClient = articleClient;
  }
}
