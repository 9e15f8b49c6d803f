/*
 * Declares injection entry points for LoggingService and PushService; AppComponent extends it.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.log.LoggingService;
import com.weldetra.android.kaylee.sync.PushService;

public interface SyncComponent {
  void injectLoggingService(LoggingService loggingService);

  void injectPushService(PushService pushService);
}
