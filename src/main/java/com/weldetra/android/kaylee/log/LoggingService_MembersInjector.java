/*
 * Copies a LoggerManager and a LogApiInternal from two providers into a LoggingService's
 * package-private fields; create builds the injector, and injectMembers does the assignment.
 */
package com.weldetra.android.kaylee.log;

import com.weldetra.android.kaylee.api.log.LogApiInternal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggingService_MembersInjector implements MembersInjector<LoggingService> {
  private final Provider<LoggerManager> loggerManagerProvider;
  private final Provider<LogApiInternal> logApiProvider;

  public LoggingService_MembersInjector(
      Provider<LoggerManager> loggerManagerProvider,
      Provider<LogApiInternal> logApiProvider) {  
    // These checks run only when Java assertions are enabled.
    assert loggerManagerProvider != null;
    this.loggerManagerProvider = loggerManagerProvider;
    assert logApiProvider != null;
    this.logApiProvider = logApiProvider;
  }

  public static MembersInjector<LoggingService> create(
      Provider<LoggerManager> loggerManagerProvider,
      Provider<LogApiInternal> logApiProvider) {  
    return new LoggingService_MembersInjector(loggerManagerProvider, logApiProvider);
  }

  @Override
  public void injectMembers(LoggingService instance) {
    // A null service is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two services share one instance depends on how
    // that provider is bound.
    instance.loggerManager = loggerManagerProvider.get();
    instance.logApi = logApiProvider.get();
  }
}
