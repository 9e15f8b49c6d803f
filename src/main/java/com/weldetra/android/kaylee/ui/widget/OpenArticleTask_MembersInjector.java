/*
 * Fills the articleApi field of an OpenArticleTask from a Provider; create is a static factory for
 * the injector.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.api.article.ArticleApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenArticleTask_MembersInjector implements MembersInjector<OpenArticleTask> {
    private final Provider<ArticleApi> articleApiProvider;

    public OpenArticleTask_MembersInjector(Provider<ArticleApi> articleApiProvider) {
        // Checked only when Java assertions are enabled.
        assert articleApiProvider != null;
        this.articleApiProvider = articleApiProvider;
    }

    @Override
    public void injectMembers(OpenArticleTask instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Provider.get runs on each injection, so the provider decides whether tasks share one
        // ArticleApi.
        instance.articleApi = articleApiProvider.get();
    }

    public static MembersInjector<OpenArticleTask> create(Provider<ArticleApi> articleApiProvider) {
        return new OpenArticleTask_MembersInjector(articleApiProvider);
    }
}
