/*
 * Sets four dependencies on an existing TimelapseActivity by writing them straight into its
 * fields, one static helper per field; nothing checks for null, and calling a helper again
 * overwrites the earlier value.
 */
package com.weldetra.android.kaylee.ui.timelapse;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.trion.file.PhotoStore;

public final class TimelapseActivity_MembersInjector {
  public static void injectDbModel(TimelapseActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectPregnancyStatusManager(TimelapseActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectPhotoStore(TimelapseActivity instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  /**
   * The PhotoClient goes into the field named mPhotoClient, not photoClient.
   */
  public static void injectPhotoClient(TimelapseActivity instance, PhotoClient photoClient) {
    instance.mPhotoClient = photoClient;
  }
}
