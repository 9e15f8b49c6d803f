package com.weldetra.android.freeway.premium.iapclient

import rx.functions.Action1
import rx.functions.Func1
import timber.log.Timber

/**
 * For onErrorReturn: logs the error and turns it into a null item, which the store clients then
 * drop when they keep only the purchases that came back.
 */
@Suppress("UNCHECKED_CAST")
fun <T> swallowError(): Func1<Throwable, T> = Func1 { error ->
  Timber.w(error, "swallowed")
  null as T
}

/**
 * An error callback that only logs.
 */
fun justLog(): Action1<Throwable> = Action1 { error -> Timber.e(error) }
