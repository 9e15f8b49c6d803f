/*
 * Holds a mutable code string, initially empty, and declares NoCodeException.
 */
package com.weldetra.android.kaylee.ui.forecast.data

import android.content.Context

class Forecaster(context: Context) {

  companion object {

  }

  var code = ""

  class NoCodeException : Exception()
}
