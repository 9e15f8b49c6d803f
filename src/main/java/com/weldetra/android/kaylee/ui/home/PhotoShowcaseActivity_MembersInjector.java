/*
 * Static helpers that store the pregnancy manager, photo client and database model into
 * PhotoShowcaseActivity's package-visible fields, one field per method, in any order. Unlike the
 * detail activity, this one gets no user manager or photo store.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;

public final class PhotoShowcaseActivity_MembersInjector {
  public static void injectDbModel(PhotoShowcaseActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPhotoClient(PhotoShowcaseActivity instance, PhotoClient photoClient) {
    instance.photoClient = photoClient;
  }

  public static void injectPregnancyStatusManager(PhotoShowcaseActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }
}
