/*
 * Fills a TimelapseCard's injected fields from three Dagger providers. create and the constructor
 * store the providers, and injectMembers asks each provider for a value every time a card is
 * injected. It writes the user manager, application context and database model into the card,
 * which must happen before the card's visibility checks read userManager and applicationContext.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelapseCard_MembersInjector implements MembersInjector<TimelapseCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DbModel> dbModelProvider;

  public TimelapseCard_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<DbModel> dbModelProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  public static MembersInjector<TimelapseCard> create(
      Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<DbModel> dbModelProvider) {
    return new TimelapseCard_MembersInjector(
      userManagerProvider,
      contextProvider,
      dbModelProvider);
  }

  @Override
  public void injectMembers(TimelapseCard instance) {
    // A null card fails at once with NullPointerException rather than later at a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseCard) instance).userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.mDbModel = dbModelProvider.get();
  }
}
