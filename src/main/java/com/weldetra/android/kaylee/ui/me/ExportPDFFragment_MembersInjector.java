package com.weldetra.android.kaylee.ui.me;

import android.app.Application;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class ExportPDFFragment_MembersInjector  {
  /**
   * Writes package-private fields directly, so they must not become private.
   */
  public static void injectApplication(ExportPDFFragment instance, Application application) {
    instance.application = application;
  }

  public static void injectUserClient(ExportPDFFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
