/*
 * Static helpers that store each dependency straight into a package-visible field of
 * PhotoAlbumActivity. Each method writes one field, so they can be called in any order, and a null
 * argument is stored as is. The database model goes into a field named database, not dbModel.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class PhotoAlbumActivity_MembersInjector {
  public static void injectDbModel(PhotoAlbumActivity instance, DbModel dbModel) {
    instance.database = dbModel;
  }

  public static void injectPhotoClient(PhotoAlbumActivity instance, PhotoClient photoClient) {
    instance.photoClient = photoClient;
  }

  public static void injectPregnancyStatusManager(PhotoAlbumActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectUserManager(PhotoAlbumActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
