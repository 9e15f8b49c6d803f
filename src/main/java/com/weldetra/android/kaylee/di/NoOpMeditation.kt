/*
 * Satisfies MeditationImpl with do-nothing refresh and close, while getItems always returns a new
 * empty React array.
 */
package com.weldetra.android.kaylee.di

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.weldetra.android.freeway.di.MeditationImpl

class NoOpMeditation : MeditationImpl {

  override fun refresh() {}

  override fun getItems(): WritableArray = Arguments.createArray()

  override fun close() {}
}
