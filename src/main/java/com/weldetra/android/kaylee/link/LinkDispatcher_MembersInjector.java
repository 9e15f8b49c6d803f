/*
 * Each static method writes one dependency straight into the matching @Inject field of a
 * LinkDispatcher, which is why those fields are package-visible rather than private. The methods
 * keep no state, check nothing for null and can run in any order. onCreate reads all five fields,
 * so they must be set by AndroidInjection.inject before super.onCreate.
 */
package com.weldetra.android.kaylee.link;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;

public final class LinkDispatcher_MembersInjector {
  public static void injectUserManager(LinkDispatcher instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNurtureAccounts(LinkDispatcher instance,
      NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  public static void injectCommunityLinkDispatcher(LinkDispatcher instance,
      CommunityLinkDispatcher communityLinkDispatcher) {
    instance.communityLinkDispatcher = communityLinkDispatcher;
  }

  public static void injectEmailUsHelper(LinkDispatcher instance, EmailUsHelper emailUsHelper) {
    instance.emailUsHelper = emailUsHelper;
  }

  public static void injectUserClient(LinkDispatcher instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
