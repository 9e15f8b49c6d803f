/*
 * Writes the user client straight into the view model's package-visible userClient field.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class BabyRegistryViewModel_MembersInjector {
  public static void injectUserClient(BabyRegistryViewModel instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
