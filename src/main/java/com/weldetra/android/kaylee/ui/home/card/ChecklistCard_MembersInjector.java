/*
 * Fills ChecklistCard's dependencies from four providers: user manager, application context,
 * database model and pregnancy status manager. create and the constructor keep the providers.
 * injectMembers then calls get on each one and writes the results into the card's fields.
 * userManager is assigned twice, once through the BaseCard cast and once directly, so its
 * provider's get runs twice per injection.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ChecklistCard_MembersInjector implements MembersInjector<com.weldetra.android.kaylee.ui.home.card.ChecklistCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> applicationContextProvider;
  private final Provider<DbModel> dbModelProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  public ChecklistCard_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> applicationContextProvider, Provider<DbModel> dbModelProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when injectMembers calls get.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
  }

  public static MembersInjector<com.weldetra.android.kaylee.ui.home.card.ChecklistCard> create(
      Provider<UserManager> userManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<DbModel> dbModelProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {
    return new ChecklistCard_MembersInjector(userManagerProvider, applicationContextProvider, dbModelProvider, pregnancyStatusManagerProvider);  }

  /**
   * ChecklistCard.initView requests injection before contentLayoutResourceID reads
   * pregnancyStatusManager, and the card's loading later relies on dbModel being set. A null card
   * throws NullPointerException before any provider is called.
   */
  @Override
  public void injectMembers(com.weldetra.android.kaylee.ui.home.card.ChecklistCard instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseCard) instance).userManager = userManagerProvider.get();
    instance.applicationContext = applicationContextProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
  }
}
