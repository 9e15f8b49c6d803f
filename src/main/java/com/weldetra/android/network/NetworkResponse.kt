/*
 * Sealed result of a request: a success body, a server error with an optional parsed error body,
 * an IOException, any other throwable, or a failed GlowCompatJson envelope.
 */
package com.weldetra.android.network

import retrofit2.Response
import java.io.IOException

sealed interface NetworkResponse<out S, out E> {
  /**
   * Success keeps the Retrofit Response so callers can still read status and headers.
   */
  data class Success<S, E>(val body: S, val response: Response<*>) :
    NetworkResponse<S, E>

  data class ServerError<S, E>(val body: E?, val response: Response<*>?) :
    NetworkResponse<S, E> {

    init {
      response?.raw()
      response?.headers()
    }
  }

  data class NetworkError<S, E>(val error: IOException) : NetworkResponse<S, E>

  data class UnknownError<S, E>(val error: Throwable, val response: Response<*>?) :
    NetworkResponse<S, E> {
    init {
      response?.raw()
      response?.headers()
    }
  }

  data class GlowServerError<S, E>(
    val glowCompatJson: GlowCompatJson<*>?,
    val error: Throwable
  ) : NetworkResponse<S, E>
}
