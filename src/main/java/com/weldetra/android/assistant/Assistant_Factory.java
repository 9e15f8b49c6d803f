/*
 * Dagger factory that builds an Assistant from four injected providers. Each call to get asks
 * every provider for a value, in constructor order, and passes the results to a new Assistant.
 */
package com.weldetra.android.assistant;

import com.weldetra.android.blurr.chat.rest.BaseBryoAPI;
import com.weldetra.android.blurr.chat.rest.BaseForumAPI;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.kaylee.di.CommunityModule_ProvideAssistantDelegateFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Assistant_Factory implements Factory {
  public final Provider<BaseForumAPI> forumApiProvider;

  public final Provider<BaseBryoAPI> bryoApiProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<AssistantDelegate> assistantDelegateProvider;

  /**
   * The two raw Provider parameters are assigned to the typed fields unchecked, so a wrong element
   * type shows up only when get runs.
   */
  public Assistant_Factory(Provider forumApiProvider,
      Provider bryoApiProvider, DelegateFactory appInfoProvider,
      CommunityModule_ProvideAssistantDelegateFactory assistantDelegateProvider) {
    this.forumApiProvider = forumApiProvider;
    this.bryoApiProvider = bryoApiProvider;
    this.appInfoProvider = appInfoProvider;
    this.assistantDelegateProvider = assistantDelegateProvider;
  }

  @Override
  public final Object get() {
    // A new Assistant is made on every call. Each provider's get is called in the order forum API,
    // bryo API, app info, assistant delegate.
    return new Assistant(forumApiProvider.get(), bryoApiProvider.get(), appInfoProvider.get(), assistantDelegateProvider.get());
  }
}
