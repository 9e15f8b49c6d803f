package com.weldetra.android.kaylee.api.article;

import javax.inject.Provider;

/**
 * Holds only a provider, so the ArticleApi is resolved when it is used rather than when this is
 * built.
 */
public class ArticleClient {

  public Provider<ArticleApi> articleApiProvider;
}
