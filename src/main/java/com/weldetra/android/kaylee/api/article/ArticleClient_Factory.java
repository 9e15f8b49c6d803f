/*
 * Gives Dagger ArticleClient objects: get and newInstance each build a new client without setting
 * any of its fields.
 */
package com.weldetra.android.kaylee.api.article;

import dagger.internal.Factory;

public final class ArticleClient_Factory implements Factory<ArticleClient> {

  @Override
  public ArticleClient get() {
    ArticleClient instance = new ArticleClient();

    return instance;
  }

  public static ArticleClient newInstance() {
    return new ArticleClient();
  }
}
