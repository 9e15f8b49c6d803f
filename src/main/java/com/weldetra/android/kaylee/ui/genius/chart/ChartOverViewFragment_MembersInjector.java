/*
 * Fills a fragment's three manager fields from providers given at construction. create and the
 * constructor only store the providers, and injectMembers calls each provider's get when a
 * fragment is injected, in the same order every time.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartOverViewFragment_MembersInjector implements MembersInjector<ChartOverViewFragment> {
  /**
   * Held for the injector's lifetime, so every injectMembers call asks the same providers again.
   */
  private final Provider<ChartDataManager> chartDataManagerProvider;
  private final Provider<SymptomChartHelper> symptomChartHelperProvider;
  private final Provider<UserManager> userManagerProvider;

  public ChartOverViewFragment_MembersInjector(Provider<ChartDataManager> chartDataManagerProvider, Provider<SymptomChartHelper> symptomChartHelperProvider, Provider<UserManager> userManagerProvider) {  
    // These checks run only when JVM assertions are enabled; otherwise a null provider surfaces
    // only when injectMembers calls it.
    assert chartDataManagerProvider != null;
    this.chartDataManagerProvider = chartDataManagerProvider;
    assert symptomChartHelperProvider != null;
    this.symptomChartHelperProvider = symptomChartHelperProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(ChartOverViewFragment instance) {  
    // Fails with a message naming the cause rather than a bare dereference on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, which is why they are package-private in the fragment.
    instance.chartDataManager = chartDataManagerProvider.get();
    instance.symptomChartHelper = symptomChartHelperProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  /**
   * Static factory that passes the providers straight to the constructor.
   */
  public static MembersInjector<ChartOverViewFragment> create(Provider<ChartDataManager> chartDataManagerProvider, Provider<SymptomChartHelper> symptomChartHelperProvider, Provider<UserManager> userManagerProvider) {  
      return new ChartOverViewFragment_MembersInjector(chartDataManagerProvider, symptomChartHelperProvider, userManagerProvider);
  }
}
