/*
 * Dagger factory that, on each get, takes a Retrofit from its provider and creates a UserApi from
 * it.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.prime.service.UserApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class PrimeModule_ProvideUserApiFactory(
  val module: PrimeModule,
  val retrofit: Provider<Retrofit>
) : Factory<UserApi> {
  override fun get(): UserApi {
    val retrofit = this.retrofit.get()
    return retrofit.create(UserApi::class.java)
  }
}
