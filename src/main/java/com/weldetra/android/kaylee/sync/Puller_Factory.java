/*
 * Dagger factory that builds a new Puller on each get(). Five of the six dependencies are resolved
 * from their providers during get(). The user API provider is handed over unresolved, leaving
 * Puller to obtain the API instance itself.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Puller_Factory implements Factory<Puller> {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<UserApiInternal> userApiProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<ArticleManager> articleManagerProvider;

  public final Provider<RNPubSub> pubSubProvider;

  /**
   * The context provider is typed as the application-context factory, as in
   * ReminderHelper_Factory, while the other five are plain providers.
   */
  public Puller_Factory(AppModule_ApplicationContextFactory contextProvider, Provider<DbModel> dbModelProvider,
      Provider<UserApiInternal> userApiProvider, Provider<UserManager> userManagerProvider,
      Provider<ArticleManager> articleManagerProvider, Provider<RNPubSub> pubSubProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
    this.userApiProvider = userApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.articleManagerProvider = articleManagerProvider;
    this.pubSubProvider = pubSubProvider;
  }

  @Override
  public final Puller get() {
    // userApiProvider is passed without get(), matching a Puller constructor parameter of type
    // Provider<UserApiInternal>. Every other argument is a resolved instance.
    return new Puller(
        contextProvider.get(),
        dbModelProvider.get(),
        userApiProvider,
        userManagerProvider.get(),
        articleManagerProvider.get(),
        pubSubProvider.get()
        );
  }
}
