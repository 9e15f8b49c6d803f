/*
 * Supplies items as a React Native array and supports refresh and close.
 */
package com.weldetra.android.freeway.di

import com.facebook.react.bridge.WritableArray

interface MeditationImpl {
    fun getItems(): WritableArray

    fun refresh()

    fun close()
}
