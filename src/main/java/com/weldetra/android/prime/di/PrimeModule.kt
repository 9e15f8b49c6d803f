package com.weldetra.android.prime.di

import com.weldetra.android.prime.mfa.rest.MFAService
import retrofit2.Retrofit

/**
 * Most of its factories below hold their provide logic themselves.
 */
class PrimeModule {
  fun provideMFAService(retrofit: Retrofit): MFAService = retrofit.create(MFAService::class.java)
}
