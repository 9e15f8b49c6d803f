/*
 * Adapts a Retrofit call into a Deferred that resolves to a NetworkResponse instead of failing:
 * the request is enqueued as soon as adapt runs, and the result is converted by the fromResponse
 * and fromThrowable helpers.
 */
package com.weldetra.android.network

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber
import java.lang.reflect.Type

internal class DeferredNetworkResponseAdapter<S : Any, E : Any> constructor(
  private val successType: Type,
  private val bodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Deferred<NetworkResponse<S, E>>> {

  override fun responseType(): Type = successType

  override fun adapt(call: Call<S>): Deferred<NetworkResponse<S, E>> {
    val deferred = CompletableDeferred<NetworkResponse<S, E>>()

    // Cancelling the Deferred cancels the underlying HTTP call; normal completion leaves the call
    // alone.
    deferred.invokeOnCompletion {
      if (deferred.isCancelled) {
        call.cancel()
      }
    }

    call.enqueue(object : Callback<S> {
      override fun onResponse(call: Call<S>, response: Response<S>) {
        deferred.complete(response.fromResponse(successType, bodyConverter))
      }

      override fun onFailure(call: Call<S>, t: Throwable) {
        // Failures complete the Deferred with a value rather than an exception, so await returns
        // an error response instead of throwing.
        deferred.complete(t.fromThrowable(successType, bodyConverter))
        Timber.e(t)
      }
    })

    return deferred
  }
}
