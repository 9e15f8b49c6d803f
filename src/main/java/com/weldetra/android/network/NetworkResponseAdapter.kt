/*
 * Adapts a Retrofit call into a Call that yields NetworkResponse, so callers keep the Call API;
 * responseType tells Retrofit which type to convert on success.
 */
package com.weldetra.android.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

internal class NetworkResponseAdapter<S : Any, E : Any> constructor(
  private val successType: Type,
  private val bodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

  override fun responseType(): Type = successType

  override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> {
    return NetworkResponseCall(call, bodyConverter, successType)
  }
}
