/*
 * Fills InsightPopupActivity's five injected fields from providers that are kept since
 * construction. create only forwards to the constructor in the same argument order. injectMembers
 * rejects a null activity with NullPointerException, then calls get() on four providers and stores
 * the fifth, the user API provider, as is, so the activity asks it for the API only when it needs
 * one. It has to run before filterSeenInsights or the like handler reads these fields.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsightPopupActivity_MembersInjector implements MembersInjector<InsightPopupActivity> {
  private final Provider<DbModel> dbModelProvider;
  
  private final Provider<LastSeeInsightsTimePrefs> lastSeeInsightsTimePrefsProvider;
  
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  
  private final Provider<UserApiInternal> userApiProvider;
  
  private final Provider<UserManager> userManagerProvider;
  
  public InsightPopupActivity_MembersInjector(Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<DbModel> dbModelProvider, Provider<UserManager> userManagerProvider, Provider<UserApiInternal> userApiProvider, Provider<LastSeeInsightsTimePrefs> lastSeeInsightsTimePrefsProvider) {
    // These checks run only with assertions enabled; otherwise a null provider is stored and fails
    // on the first injectMembers.
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert lastSeeInsightsTimePrefsProvider != null;
    this.lastSeeInsightsTimePrefsProvider = lastSeeInsightsTimePrefsProvider;
  }
  
  public static MembersInjector<InsightPopupActivity> create(Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<DbModel> dbModelProvider, Provider<UserManager> userManagerProvider, Provider<UserApiInternal> userApiProvider, Provider<LastSeeInsightsTimePrefs> lastSeeInsightsTimePrefsProvider) {
    return new InsightPopupActivity_MembersInjector(pregnancyStatusManagerProvider, dbModelProvider, userManagerProvider, userApiProvider, lastSeeInsightsTimePrefsProvider);
  }
  
  @Override
  public void injectMembers(InsightPopupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
    instance.userManager = userManagerProvider.get();
    // The Provider itself is stored, not its value, matching the activity's Provider-typed field.
    instance.userApiProvider = userApiProvider;
    instance.lastSeeInsightsTimePrefs = lastSeeInsightsTimePrefsProvider.get();
  }
}
