/*
 * Dagger factory that, on each get, takes a Retrofit from its provider and creates a
 * RemoteConfigService implementation from it.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.prime.security.RemoteConfigService
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class PrimeModule_ProvideRemoteConfigServiceFactory(
  val module: PrimeModule,
  val retrofit: Provider<Retrofit>
) : Factory<RemoteConfigService> {
  override fun get(): RemoteConfigService {
    val retrofit = this.retrofit.get()
    return retrofit.create(RemoteConfigService::class.java)
  }
}
