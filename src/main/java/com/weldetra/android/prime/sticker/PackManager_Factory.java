/*
 * Creates a PackManager on each get() call from an application Context and a GroupService. The
 * constructor takes the two module factory classes but keeps them only as providers and resolves
 * both again in get(). Each PackManager builds its own executor and pack map, so instances made
 * here share neither.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;

import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.prime.community.di.CommunityModulePartial_GroupServiceFactory;
import com.weldetra.android.prime.community.rest.GroupService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackManager_Factory implements Factory<PackManager> {
  public final Provider<Context> context;

  public final Provider<? extends GroupService> groupService;

  public PackManager_Factory(
      AppModule_ApplicationContextFactory context,
      CommunityModulePartial_GroupServiceFactory groupService) {
    this.context = context;
    this.groupService = groupService;
  }

  @Override
  public PackManager get() {
    return new PackManager(context.get(), groupService.get());
  }
}
