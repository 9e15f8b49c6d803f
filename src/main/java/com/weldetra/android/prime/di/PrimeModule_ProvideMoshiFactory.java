/*
 * Builds a new Moshi on every get call, registering the compat adapter factory ahead of the Kotlin
 * reflection factory so that Moshi consults it first.
 */
package com.weldetra.android.prime.di;

import com.weldetra.android.network.GlowCompatJsonAdapterFactory;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import dagger.internal.Factory;

public final class PrimeModule_ProvideMoshiFactory implements Factory {

  public final PrimeModule module;

  public PrimeModule_ProvideMoshiFactory(PrimeModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    PrimeModule instance = this.module;
    // Calling getClass throws NullPointerException when the module is null.
    instance.getClass();
    Moshi.Builder builder = new Moshi.Builder();
    builder.add(new GlowCompatJsonAdapterFactory());
    builder.add(new KotlinJsonAdapterFactory());
    Moshi moshi = builder.build();
    return moshi;
  }

}
