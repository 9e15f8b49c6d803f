/*
 * On Success, returns the envelope's data field, or dict when data is null; any other response
 * gives null.
 */
package com.weldetra.android.network

import okhttp3.ResponseBody

inline fun <reified S : Any> NetworkResponse<GlowCompatJson<S>, ResponseBody>.getData(): S? {
  return when (this) {
    is NetworkResponse.Success ->
      body.run { data ?: dict }
    else -> null
  }
}
