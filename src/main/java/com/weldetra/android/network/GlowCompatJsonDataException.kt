package com.weldetra.android.network

import com.squareup.moshi.JsonDataException

/**
 * Thrown when a field of the response could not be parsed
 */
class GlowCompatJsonDataException(
  val json: GlowCompatJson<*>,
  e: JsonDataException
) : Throwable(e) {

}
