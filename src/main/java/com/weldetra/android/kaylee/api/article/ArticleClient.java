package com.weldetra.android.kaylee.api.article;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;

import javax.inject.Provider;

import rx.Observable;

/**
 * Holds only a provider, so the ArticleApi is resolved when it is used rather than when this is
 * built.
 */
public class ArticleClient {

  public Provider<ArticleApi> articleApiProvider;

  /** Whether the user has read the article: the "is_read" entry of article/status. */
  public Observable<NurtureDictionaryResponse> getArticleReadState(long articleId) {
    return articleApiProvider.get().getStatus(articleId);
  }
}
