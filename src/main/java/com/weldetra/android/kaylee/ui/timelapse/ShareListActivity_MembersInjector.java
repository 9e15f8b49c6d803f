/*
 * Stores a PhotoStore and a GroupService into the fields of an existing ShareListActivity; each
 * static helper is a plain assignment with no null check.
 */
package com.weldetra.android.kaylee.ui.timelapse;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.file.PhotoStore;

public final class ShareListActivity_MembersInjector {
  public static void injectPhotoStore(ShareListActivity instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  public static void injectGroupService(ShareListActivity instance, GroupService groupService) {
    instance.groupService = groupService;
  }
}
