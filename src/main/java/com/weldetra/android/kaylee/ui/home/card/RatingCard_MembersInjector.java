/*
 * Fills a RatingCard's injected fields from five providers. create and the constructor keep the
 * providers, and assertions check them against null when assertions are enabled. injectMembers
 * calls get on each provider in turn and writes the results, including the userManager and
 * applicationContext fields that configureWithDate reads.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingCard_MembersInjector implements MembersInjector<RatingCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<UserClient> userClientProvider;
  private final Provider<EmailUsHelper> emailUsHelperProvider;

  public RatingCard_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<UserClient> userClientProvider,
      Provider<EmailUsHelper> emailUsHelperProvider) {  
    // These asserts run only when the runtime has assertions enabled. Otherwise a null provider
    // shows up later as a NullPointerException inside injectMembers.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert userClientProvider != null;
    this.userClientProvider = userClientProvider;
    assert emailUsHelperProvider != null;
    this.emailUsHelperProvider = emailUsHelperProvider;
  }

  public static MembersInjector<RatingCard> create(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<UserClient> userClientProvider,
      Provider<EmailUsHelper> emailUsHelperProvider) {  
    return new RatingCard_MembersInjector(userManagerProvider, contextProvider, pregnancyStatusManagerProvider, userClientProvider, emailUsHelperProvider);
  }

  @Override
  public void injectMembers(RatingCard instance) {  
    if (instance == null) {
      // A null card fails at once rather than at the first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every call, so whether the card gets a shared or a fresh
    // instance depends on how each provider is scoped.
    instance.userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.userClient = userClientProvider.get();
    instance.emailUsHelper = emailUsHelperProvider.get();
  }
}
