/*
 * Dagger factory that creates an IapApi from the Retrofit built by the Bryo rest adapter factory,
 * which it receives as a concrete class and stores as a Provider.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.swerve.rest.IapApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class PrimeModule_ProvideIapApiFactory(
  val module: PrimeModule,
  retrofit: PrimeModule_ProvideBryoRestAdapterFactory
) : Factory<IapApi> {
  val retrofit: Provider<Retrofit> = retrofit

  override fun get(): IapApi {
    val retrofit = this.retrofit.get()
    return retrofit.create(IapApi::class.java)
  }
}
