/*
 * Static helper that stores the supplied UserClient into a BabyRegistryPromoCard1's userClient
 * field.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class BabyRegistryPromoCard1_MembersInjector {
  public static void injectUserClient(BabyRegistryPromoCard1 instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
