/*
 * Supplies the app's OkHttp Interceptor. get resolves the context, user manager, accounts and app
 * info from their providers and hands them to the static provideRequestInterceptor, which logs and
 * builds an AppRequestInterceptor. Code holding all four values can call that static method
 * directly, without going through a factory instance.
 */
package com.weldetra.android.kaylee.di

import android.content.Context
import android.os.Looper

import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.model.UserManager

import dagger.internal.Factory

import javax.inject.Provider

import okhttp3.Interceptor

import timber.log.Timber

class AppModule_ProvideRequestInterceptorFactory(
    @JvmField val module: AppModule,
    @JvmField val contextProvider: Provider<Context>,
    @JvmField val userManagerProvider: Provider<UserManager>,
    @JvmField val nurtureAccountsProvider: Provider<NurtureAccounts>,
    @JvmField val iAppInfoProvider: Provider<IAppInfo>
) : Factory<Interceptor> {
    override fun get(): Interceptor {
        // The providers are resolved in argument order on every call, and a new
        // AppRequestInterceptor is built each time.
        return provideRequestInterceptor(
            module,
            contextProvider.get(),
            userManagerProvider.get(),
            nurtureAccountsProvider.get(),
            iAppInfoProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideRequestInterceptor(
            module: AppModule,
            context: Context,
            userManager: UserManager,
            nurtureAccounts: NurtureAccounts,
            appInfo: IAppInfo
        ): Interceptor {
            // The module's hash ties the log line to one module instance. Equal thread ids show
            // the interceptor was built on the main thread; for example, 2:2 means the main thread
            // and 2:57 means a background one.
            Timber.d("${module.hashCode()} provideRequestInterceptor ${Looper.getMainLooper().thread.id}:${Thread.currentThread().id}")
            return AppRequestInterceptor(
                context = context,
                appInfo = appInfo,
                accounts = nurtureAccounts,
                userManager = userManager
            )
        }
    }
}
