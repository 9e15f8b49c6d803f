package com.weldetra.android.kaylee

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

abstract class JsonClassCache<T>(val moshi: Moshi) : QuickCache() {
    protected abstract val adapter: JsonAdapter<T>

    /**
     * Values are stored as JSON strings. A stored value that is not a String throws
     * ClassCastException.
     */
    final override fun fromStoredValue(o: Any) = adapter.fromJson(o as String)

    /**
     * The cast to T is unchecked because of type erasure, so a wrong type only fails inside the
     * adapter.
     */
    final override fun toStoredValue(o: Any) = adapter.h(o as T)
}
