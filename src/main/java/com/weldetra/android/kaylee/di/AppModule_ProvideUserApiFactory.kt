/*
 * Creates the UserApiInternal implementation from the injected Retrofit, logging the module and
 * Retrofit hashes first.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.api.user.UserApiInternal

import dagger.internal.Factory

import javax.inject.Provider

import retrofit2.Retrofit

import timber.log.Timber

class AppModule_ProvideUserApiFactory(
    @JvmField val module: AppModule,
    @JvmField val retrofitProvider: Provider<Retrofit>
) : Factory<UserApiInternal> {
    override fun get(): UserApiInternal {
        val retrofit = retrofitProvider.get()
        Timber.d("${module.hashCode()} provideUserApi retrofit@${retrofit.hashCode()}")
        // Retrofit.create returns a new dynamic proxy on each call.
        return retrofit.create(UserApiInternal::class.java)
    }
}
