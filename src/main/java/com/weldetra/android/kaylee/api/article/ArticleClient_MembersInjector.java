/*
 * Fills an existing ArticleClient's fields directly, storing the Android Context and a Provider of
 * ArticleApi rather than an ArticleApi itself.
 */
package com.weldetra.android.kaylee.api.article;

import android.content.Context;

import javax.inject.Provider;

public final class ArticleClient_MembersInjector {

  public static void injectArticleApi(ArticleClient instance, Provider<ArticleApi> articleApi) {
    instance.articleApiProvider = articleApi;
  }

  public static void injectContext(ArticleClient instance, Context context) {
    instance.context = context;
  }


}
