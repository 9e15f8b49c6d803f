package com.weldetra.android.kaylee

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps an in-memory cache along with a permanent cache in DataStore.
 */
abstract class QuickCache<T : Any, R> {

    /**
     * Null means "not loaded", so a null value is looked up again on every get.
     */
    private var cachedValue: T? = null

    /**
     * Gets the value of preference, first from in memory cache, then from DataStore, and if nothing found,
     * then it performs an [refresh] call to fetch latest value and returns that.
     */
    suspend fun get(): T? {
        cachedValue?.let {
            Timber.d("read from mem [${getPreferenceKey().name}]: $cachedValue")
            return it
        }

        // DataStore is read on IO. A missing key leaves the cache null and falls through to
        // refresh.
        cachedValue = withContext(Dispatchers.IO) {
            getDataStore().data.first()[getPreferenceKey()]
        }?.let { decode(it) }
        cachedValue?.let {
            Timber.d("read from store [${getPreferenceKey().name}]: $cachedValue")
            return it
        }

        refresh()
        Timber.d("read from fetch [${getPreferenceKey().name}]: $cachedValue")
        return cachedValue
    }

    /**
     * Performs a refresh on the cached value.
     */
    suspend fun refresh() {
        // fetchValue runs on Main. Only the DataStore write moves to IO.
        withContext(Dispatchers.Main) {
            val fetched = fetchValue()
            // The memory cache is updated before the write finishes, so readers see the new value
            // first.
            cachedValue = fetched
            withContext(Dispatchers.IO) {
                fetched?.let { value ->
                    getDataStore().edit {
                        it[getPreferenceKey()] = encode(value)
                    }
                    Timber.d("refresh and save [${getPreferenceKey().name}]: $value")
                } ?: run {
                    // A null fetch removes the stored key, so the next get fetches again.
                    getDataStore().edit {
                        it.remove(getPreferenceKey())
                    }
                    Timber.d("refresh null and remove [${getPreferenceKey().name}]")
                }
            }
        }
    }

    abstract suspend fun fetchValue(): T?

    abstract fun decode(stored: R): T

    abstract fun encode(value: T): R

    abstract fun getDataStore(): DataStore<Preferences>

    abstract fun getPreferenceKey(): Preferences.Key<R>
}
