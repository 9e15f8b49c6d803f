/*
 * Sets PhotoClient's dependency fields directly, with one static method per field.
 */
package com.weldetra.android.kaylee.api.photo;

import android.content.Context;

import javax.inject.Provider;

public final class PhotoClient_MembersInjector {
  public static void injectApi(PhotoClient instance, Provider<PhotoApi> photoApi) {
    // Keeps the Provider itself rather than a resolved PhotoApi instance.
    instance.apiProvider = photoApi;
  }
  
  public static void injectContext(PhotoClient instance, Context context) {
    instance.context = context;
  }
}
