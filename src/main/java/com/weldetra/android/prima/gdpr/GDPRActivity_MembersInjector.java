/*
 * Writes a GDPRApi straight into a GDPRActivity's field, which therefore cannot be private.
 */
package com.weldetra.android.prima.gdpr;

import com.weldetra.android.prima.rest.GDPRApi;

public final class GDPRActivity_MembersInjector {
  public static void injectGdprApi(GDPRActivity instance, GDPRApi gdprApi) {
    instance.gdprApi = gdprApi;
  }
}
