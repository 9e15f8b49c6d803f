package com.weldetra.android.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber

/**
 * A [Call] which delegates to a backingCall and returns I/O or server error messages
 */
internal class NetworkResponseCall<S : Any, E : Any>(
    /** The delegate [Call] that talks to webservice */
    val backingCall: Call<S>,
    /** The Retrofit error converter that parses an error body */
    val errorConverter: Converter<ResponseBody, E>,
    /** The java type of the body returned by the server */
    val successBodyType: Type
) : Call<NetworkResponse<S, E>> {

  override fun cancel() = synchronized(this) {
    backingCall.cancel()
  }

  /**
   * Always returns a successful Retrofit Response; HTTP errors and empty bodies are carried inside
   * the NetworkResponse. Exceptions thrown by backingCall.execute() are not caught here.
   */
  override fun execute(): Response<NetworkResponse<S, E>> =
      Response.success(backingCall.execute().fromResponse(successBodyType, errorConverter))

  override fun isCanceled() = synchronized(this) { backingCall.isCanceled }

  /**
   * Callers only ever get onResponse: I/O and other failures are mapped to a NetworkResponse, so
   * callback.onFailure is never called.
   */
  override fun enqueue(callback: Callback<NetworkResponse<S, E>>) = synchronized(this) {
    backingCall.enqueue(object : Callback<S> {
      override fun onFailure(call: Call<S>, throwable: Throwable) {
        val bodyType = successBodyType
        val networkResponse = Response.success(throwable.fromThrowable<S, E>(bodyType, errorConverter))
        // The failure is wrapped in a NetworkResponse and delivered as a response.
        callback.onResponse(this@NetworkResponseCall, networkResponse)
        // Logging happens after the callback, so the caller has already seen the error.
        Timber.e(throwable)
      }

      override fun onResponse(call: Call<S>, response: Response<S>) {
        val bodyType = successBodyType
        val networkResponse = Response.success(response.fromResponse(bodyType, errorConverter))
        // The original response is wrapped in a NetworkResponse as well.
        callback.onResponse(this@NetworkResponseCall, networkResponse)
      }
    })
  }

  override fun request() = backingCall.request()

  override fun isExecuted() = backingCall.isExecuted

  override fun timeout() = backingCall.timeout()

  /**
   * Wraps a clone of the delegate so the copy can be run again; the converter and body type are
   * shared.
   */
  override fun clone() = NetworkResponseCall(backingCall.clone(), errorConverter, successBodyType)
}
