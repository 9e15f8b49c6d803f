/*
 * Supplies SymptomChartHelper instances for Dagger dependency injection. It holds one Provider per
 * constructor argument, and each get call pulls a value from every provider and passes them to the
 * constructor in context, database, user, pregnancy-status order.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SymptomChartHelper_Factory implements Factory<SymptomChartHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<DbModel> dbModelProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  public SymptomChartHelper_Factory(
      Provider<Context> contextProvider,
      Provider<DbModel> dbModelProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in get with a NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
  }

  @Override
  public SymptomChartHelper get() {
    // Each call builds a new helper, so whether helpers share dependencies depends on how the
    // providers are scoped.
    return new SymptomChartHelper(
        contextProvider.get(), dbModelProvider.get(), userManagerProvider.get(), pregnancyStatusManagerProvider.get());
  }

  public static Factory<SymptomChartHelper> create(
      Provider<Context> contextProvider,
      Provider<DbModel> dbModelProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {
    // Same as calling the constructor, but typed as the Factory interface.
    return new SymptomChartHelper_Factory(contextProvider, dbModelProvider, userManagerProvider, pregnancyStatusManagerProvider);
  }
}
