/*
 * Dagger members injector that fills MedicalCard's injected fields from five providers. The
 * constructor stores each provider after a non-null assertion, which is checked only when Java
 * assertions are enabled. injectMembers rejects a null instance, then calls get() on each provider
 * and writes the results into the card, so scoping in the providers decides whether values are
 * shared. MedicalCard.initView triggers this through the app component.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicalCard_MembersInjector implements MembersInjector<MedicalCard> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  private final Provider<DailyStatusCache> dailyStatusCacheProvider;

  private final Provider<DbModel> dbModelProvider;

  /**
   * Parameter order differs from the field declaration order; create passes arguments in this same
   * order.
   */
  public MedicalCard_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DailyStatusCache> dailyStatusCacheProvider,
      Provider<DbModel> dbModelProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dailyStatusCacheProvider != null;
    this.dailyStatusCacheProvider = dailyStatusCacheProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public void injectMembers(MedicalCard instance) {
    // Throws explicitly so a null card fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseCard) instance).userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.homeStatusManager = pregnancyStatusManagerProvider.get();
    instance.dailyStatusCache = dailyStatusCacheProvider.get();
    instance.dbModel = dbModelProvider.get();
  }

  /**
   * Static factory that only forwards to the constructor, in the same argument order.
   */
  public static MembersInjector<MedicalCard> create(
      Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DailyStatusCache> dailyStatusCacheProvider,
      Provider<DbModel> dbModelProvider) {
    return new MedicalCard_MembersInjector(
        userManagerProvider,
        contextProvider,
        pregnancyStatusManagerProvider,
        dailyStatusCacheProvider,
        dbModelProvider);
  }
}
