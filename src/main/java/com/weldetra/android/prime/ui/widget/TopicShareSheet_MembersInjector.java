/*
 * Static setters that write a PhotoStore and an IAppInfo straight into a TopicShareSheet's fields,
 * one field per call, in any order.
 */
package com.weldetra.android.prime.ui.widget;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.trion.file.PhotoStore;

public final class TopicShareSheet_MembersInjector {
  public static void injectPhotoStore(TopicShareSheet instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  public static void injectAppInfo(TopicShareSheet instance, IAppInfo appInfo) {
    instance.appInfo = appInfo;
  }
}
