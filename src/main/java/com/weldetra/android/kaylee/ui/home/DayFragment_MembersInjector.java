/*
 * Fills the dependency fields of a DayFragment from seven providers. The providers are stored at
 * construction, and each call to injectMembers asks every provider for a value and writes it
 * straight into the matching field of the given fragment. The instance must not be null, and the
 * fields it writes must be visible from this package, because they are assigned directly rather
 * than through setters.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.todo.DailyTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayFragment_MembersInjector implements MembersInjector<DayFragment> {
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<DbModel> dbModelProvider;
  private final Provider<ArticleManager> articleManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<DailyStatusCache> dailyStatusCacheProvider;
  private final Provider<DailyTaskManager> dailyTaskManagerProvider;
  private final Provider<Context> contextProvider;

  /**
   * Keeps the seven providers for later use. Each assert rejects a null provider, but only when
   * the JVM runs with assertions enabled; otherwise a null is stored and surfaces as a
   * NullPointerException on the first injectMembers call.
   */
  public DayFragment_MembersInjector(
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, 
      Provider<DbModel> dbModelProvider, 
      Provider<ArticleManager> articleManagerProvider, 
      Provider<UserManager> userManagerProvider, 
      Provider<DailyStatusCache> dailyStatusCacheProvider, 
      Provider<DailyTaskManager> dailyTaskManagerProvider, 
      Provider<Context> contextProvider) {  
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;  
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;  
    assert articleManagerProvider != null;
    this.articleManagerProvider = articleManagerProvider;  
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;  
    assert dailyStatusCacheProvider != null;
    this.dailyStatusCacheProvider = dailyStatusCacheProvider;  
    assert dailyTaskManagerProvider != null;
    this.dailyTaskManagerProvider = dailyTaskManagerProvider;  
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
  }

  /**
   * Static factory that passes the providers through, in the same order, to the constructor; it
   * adds no checks of its own.
   */
  public static MembersInjector<DayFragment> create(
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, 
      Provider<DbModel> dbModelProvider, 
      Provider<ArticleManager> articleManagerProvider, 
      Provider<UserManager> userManagerProvider, 
      Provider<DailyStatusCache> dailyStatusCacheProvider, 
      Provider<DailyTaskManager> dailyTaskManagerProvider, 
      Provider<Context> contextProvider) {  
      return new DayFragment_MembersInjector(
      pregnancyStatusManagerProvider, 
      dbModelProvider, 
      articleManagerProvider, 
      userManagerProvider, 
      dailyStatusCacheProvider, 
      dailyTaskManagerProvider, 
      contextProvider);
  }

  @Override
  public void injectMembers(DayFragment instance) {  
    // Null is refused with an explicit message before any provider is touched, so no provider is
    // consulted for a call that would fail anyway.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  
    // A fresh get() is made on every call, so whether two fragments share a manager depends on how
    // each provider is scoped, not on this class.
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();  
    instance.dbModel = dbModelProvider.get();  
    instance.articleManager = articleManagerProvider.get();  
    instance.userManager = userManagerProvider.get();  
    instance.dailyStatusCache = dailyStatusCacheProvider.get();  
    instance.dailyTaskManager = dailyTaskManagerProvider.get();  
    instance.context = contextProvider.get();  
  }
}
