/*
 * Holds one static method per injected field of NurtureApplication, each assigning the given
 * dependency straight to that field, which is why those fields are package-visible rather than
 * private.
 */
package com.weldetra.android.kaylee;

import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.kaylee.job.AppJobCreator;
import com.weldetra.android.kaylee.log.FirebaseLoggerManager;
import com.weldetra.android.kaylee.log.LoggerManager;
import com.weldetra.android.kaylee.utils.GlobalEventsListenerUtil;
import com.weldetra.android.prime.security.SecurityCheck;

import dagger.Lazy;
import dagger.android.DispatchingAndroidInjector;

public final class NurtureApplication_MembersInjector {
  public static void injectAndroidInjector(
      NurtureApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    // No null check: whatever is passed replaces the field.
    instance.androidInjector = androidInjector;
  }

  public static void injectFirebaseLogger(NurtureApplication instance,
      FirebaseLoggerManager firebaseLogger) {
    instance.firebaseLogger = firebaseLogger;
  }

  public static void injectEventsListener(NurtureApplication instance,
      GlobalEventsListenerUtil eventsListener) {
    instance.eventsListener = eventsListener;
  }

  public static void injectIapFactory(NurtureApplication instance, IapAgent.Factory iapFactory) {
    instance.iapFactory = iapFactory;
  }

  public static void injectJobCreator(NurtureApplication instance, AppJobCreator jobCreator) {
    instance.jobCreator = jobCreator;
  }

  public static void injectLoggerManager(NurtureApplication instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }

  public static void injectUserPlanManager(NurtureApplication instance,
      RNUserPlanManager userPlanManager) {
    instance.userPlanManager = userPlanManager;
  }

  public static void injectSecurityCheck(NurtureApplication instance,
      Lazy<SecurityCheck> securityCheck) {
    // Stored unresolved; the SecurityCheck itself is created only when onCreate first calls get on
    // it.
    instance.securityCheck = securityCheck;
  }
}
