package com.weldetra.android.prime.di

/**
 * Has no members; none of the factories below call anything on it.
 */
class PrimeModule
