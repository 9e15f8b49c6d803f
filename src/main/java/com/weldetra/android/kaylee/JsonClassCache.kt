/*
 * Stores any T as JSON text through a Moshi adapter that each subclass supplies; decode throws
 * when the adapter yields null.
 */
package com.weldetra.android.kaylee

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

abstract class JsonClassCache<T : Any>(val moshi: Moshi) : QuickCache<T, String>() {
    protected abstract val adapter: JsonAdapter<T>

    final override fun decode(o: String) = adapter.fromJson(o)!!

    final override fun encode(o: T) = adapter.toJson(o)
}
