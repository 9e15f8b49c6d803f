/*
 * Fills the six dependency fields of a DailyLogCard from providers. The constructor, or create,
 * captures the providers once. Each injectMembers call then asks every provider for a value and
 * writes it straight into the card's package-visible fields. The card must already be constructed,
 * and it needs this injection before it reads any of those fields.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.dailydata.summary.SummaryManager;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyLogCard_MembersInjector implements MembersInjector<DailyLogCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;
  /**
   * The PregnancyStatusManager provider is kept under this name and fills the card's
   * homeStatusManager field.
   */
  private final Provider<PregnancyStatusManager> homeStatusManagerProvider;
  private final Provider<SummaryManager> summaryManagerProvider;
  private final Provider<DbModel> dbModelProvider;
  private final Provider<DailyStatusCache> dailyStatusCacheProvider;

  public DailyLogCard_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> homeStatusManagerProvider,
      Provider<SummaryManager> summaryManagerProvider,
      Provider<DbModel> dbModelProvider,
      Provider<DailyStatusCache> dailyStatusCacheProvider) {  
    // These checks are Java assertions, so they run only when assertions are enabled; otherwise a
    // null provider shows up later as a NullPointerException in injectMembers.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert homeStatusManagerProvider != null;
    this.homeStatusManagerProvider = homeStatusManagerProvider;
    assert summaryManagerProvider != null;
    this.summaryManagerProvider = summaryManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert dailyStatusCacheProvider != null;
    this.dailyStatusCacheProvider = dailyStatusCacheProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface and adds nothing over the
   * constructor.
   */
  public static MembersInjector<DailyLogCard> create(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> homeStatusManagerProvider,
      Provider<SummaryManager> summaryManagerProvider,
      Provider<DbModel> dbModelProvider,
      Provider<DailyStatusCache> dailyStatusCacheProvider) {  
      return new DailyLogCard_MembersInjector(userManagerProvider, contextProvider, homeStatusManagerProvider, summaryManagerProvider, dbModelProvider, dailyStatusCacheProvider);
  }

  @Override
  public void injectMembers(DailyLogCard instance) {  
    // A null card is rejected before any provider is asked, so no get runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called again on every injection, so whether two cards share an instance depends on
    // each provider.
    instance.userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
    instance.homeStatusManager = homeStatusManagerProvider.get();
    instance.summaryManager = summaryManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
    instance.dailyStatusCache = dailyStatusCacheProvider.get();
  }

}
