/*
 * Static helpers that write each dependency into the matching package-visible field of
 * PhotoDetailActivity. Each method touches a single field, so call order does not matter. Besides
 * the database model, photo client, pregnancy manager and user manager that the album activity
 * receives, this activity also gets a PhotoStore from the trion file package.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.file.PhotoStore;

public final class PhotoDetailActivity_MembersInjector {
  public static void injectDbModel(PhotoDetailActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPhotoClient(PhotoDetailActivity instance, PhotoClient photoClient) {
    instance.photoClient = photoClient;
  }

  public static void injectPregnancyStatusManager(PhotoDetailActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectUserManager(PhotoDetailActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPhotoStore(PhotoDetailActivity instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }
}
