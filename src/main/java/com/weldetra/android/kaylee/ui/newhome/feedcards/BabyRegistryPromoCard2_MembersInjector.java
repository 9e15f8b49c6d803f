/*
 * Static helper that stores the supplied UserClient into a BabyRegistryPromoCard2's userClient
 * field.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class BabyRegistryPromoCard2_MembersInjector {
  public static void injectUserClient(BabyRegistryPromoCard2 instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
