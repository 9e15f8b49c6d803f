/*
 * Creates the OkHttp request Interceptor by passing a Context, a UserManager and a NurtureAccounts
 * to AppModule.provideAuthInterceptor. The binding exposes the result only as the plain
 * Interceptor type. All three providers are resolved on every get().
 */
package com.weldetra.android.kaylee.di;

import android.content.Context;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppModule_ProvideRequestInterceptorFactory implements Factory<Interceptor> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NurtureAccounts> nurtureAccountsProvider;

  public AppModule_ProvideRequestInterceptorFactory(AppModule module,
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
      Provider<NurtureAccounts> nurtureAccountsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
  }

  @Override
  public Interceptor get() {
    // Context, then UserManager, then NurtureAccounts are fetched before the module call; if one
    // provider throws, the later ones are never reached.
    return proxyProvideRequestInterceptor(module, contextProvider.get(), userManagerProvider.get(), nurtureAccountsProvider.get());
  }

  public static AppModule_ProvideRequestInterceptorFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
      Provider<NurtureAccounts> nurtureAccountsProvider) {
    return new AppModule_ProvideRequestInterceptorFactory(module, contextProvider, userManagerProvider, nurtureAccountsProvider);
  }

  public static Interceptor proxyProvideRequestInterceptor(AppModule instance, Context context,
      UserManager userManager, NurtureAccounts nurtureAccounts) {
    // This proxy forwards to provideAuthInterceptor, whose name differs from the factory's; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(context, userManager, nurtureAccounts), "Cannot return null from a non-@Nullable @Provides method");
  }
}
